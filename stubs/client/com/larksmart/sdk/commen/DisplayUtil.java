// Stand-in for the larksmart SDK's DisplayUtil: dp to pixel conversion.
package com.larksmart.sdk.commen;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
