// Stand-in for the larksmart SDK's MyLogTools: debug log that only writes while needLog is on.
package com.larksmart.sdk.commen;

import android.util.Log;

public class MyLogTools {

    public static boolean needLog = false;

    public static void d(String tag, String msg) {
        if (needLog) {
            Log.d(tag, msg);
        }
    }
}
