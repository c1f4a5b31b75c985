// Stand-in for the larksmart SDK's LogUtil: debug log through android.util.Log.
package com.larksmart.sdk.tools;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
