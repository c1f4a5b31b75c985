// Stand-in for the crycheck SDK's VersionTools: the app's version and name from the package manager.
package com.crycheck.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionTools {

    /** The version name's digits as one number, e.g. "1.0" gives "10". */
    public static String getStrVersionCodeByVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name.replaceAll("[^0-9]", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** The application label. */
    public static String getAPPName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
