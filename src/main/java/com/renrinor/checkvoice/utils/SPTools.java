/*
 * Key names used with MySharedPreferences plus two defaults; renaming a key string makes values
 * saved under the old name unreachable.
 */
package com.renrinor.checkvoice.utils;

/**
 * MySharedPreferences 的键和默认值
 */
public class SPTools {
    /**
     * The tests expect a 32-character value here after login or registration.
     */
    public static final String KEY_OPENID = "openid";
    /**
     * Holds the phone number the account logs in with.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_USERPASSWORD = "userpassword";
    public static final String KEY_SCORE = "score";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_SEX = "sex";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_RELATIVE = "relative";
    public static final String KEY_ADDR = "addr";
    public static final String KEY_SHAREURL = "shareurl";
    // yyyyMMdd 的整数
    public static final String KEY_LASTSHAREOPTION_TIME = "lastshareoption_time";
    public static final String KEY_SHARETIMES = "sharetimes";

    public static final String VALUE_USERNAME_DEFAULT = "guest";
    public static final String VALUE_LEVEL_DEFAULT = "1";
}
