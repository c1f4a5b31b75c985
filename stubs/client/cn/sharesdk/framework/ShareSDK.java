// Stand-in for ShareSDK's entry point: hands out the platform for a name (there is nothing to set up).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
