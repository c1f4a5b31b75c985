/*
 * Builds the recordings path on external storage once, when the class loads, with a trailing slash
 * so file names can be appended. sdCardExists compares the storage state with MEDIA_MOUNTED.
 */
package com.renrinor.checkvoice.utils;

import android.os.Environment;

public class U {
    // 录音文件目录
    public static final String COMMITFILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CryCollect/";

    public static boolean sdCardExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
