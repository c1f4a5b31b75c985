/*
 * Operation ids, 1001 through 1010, that the MyHttpClient builders write into the "id" field of
 * each JSON body, one id per request kind.
 */
package com.renrinor.checkvoice.http.myhttp;

public class MyHttpRequestID {
    public static final int ID_HTTP_LOGIN = 1001;   //登录的请求id
    public static final int ID_HTTP_REGISTER = 1002;   //注册的请求id
    public static final int ID_HTTP_UPLOADWAVLOS = 1003;   //上传预警log的请求id
    public static final int ID_HTTP_ADDSCORE = 1004;    //增加积分的请求id
    public static final int ID_HTTP_GETSCORE = 1005;    //获取积分的请求id
    public static final int ID_HTTP_UPDATELOADWAVLOS = 1006;   //更新预警log的请求id
    public static final int ID_HTTP_GETWAVELOG = 1007; //获取预警log的请求id
    public static final int ID_HTTP_GETUPDATEINFO = 1008; //获取更新信息的请求id
    public static final int ID_HTTP_REGISTERACTIVITY = 1009;    // 提交注册活动
    public static final int ID_HTTP_QUERYACTIVITY = 1010;    // 查询活动

}
