/*
 * Labels naming the source of added score points: lucky draw or sharing.
 */
package com.renrinor.checkvoice.http.myhttp;

public class MyHttpStr {
    public static final String ADDSCORE_LUCKYDRAW = "摇奖所得"; //摇奖增加积分的种类字符串
    public static final String ADDSCORE_SHARED = "分享所得";     //分享增加积分的种类字符串
}
