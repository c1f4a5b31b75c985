/*
 * Thin wrapper over the app's private "checkvoice" preferences file. getInstance builds a new
 * wrapper from the application each call, and all of them share that one file. Writes use apply,
 * so a later read sees them at once while the disk write happens later.
 */
package com.renrinor.checkvoice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrinor.checkvoice.common.MyApplication;

public class MySharedPreferences {

    private static final String NAME = "checkvoice";
    private final SharedPreferences sp;

    private MySharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    public static MySharedPreferences getInstance() {
        return new MySharedPreferences(MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
