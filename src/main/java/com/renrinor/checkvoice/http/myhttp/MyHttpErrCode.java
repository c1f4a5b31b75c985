/*
 * Integer result codes for server replies: 0 means success, and the 50000-series values mark wrong
 * password, existing or unknown username, and a reached limit.
 */
package com.renrinor.checkvoice.http.myhttp;

/**
 * http错误代码
 */

public class MyHttpErrCode {

    public static final int ERRCODE_SUCESS = 0; // 请求成功
    public static final int ERRCODE_PSW_ERR = 50004;    // 密码错误
    public static final int ERRCODE_USERNAME_EXIT = 50000; // 用户名已经存在
    public static final int ERRCODE_USERNAME_NOTEXIT = 50003;   //  用户名不存在
    public static final int ERRCODE_UPPERLIMIT = 50012; //  达到上限
}
