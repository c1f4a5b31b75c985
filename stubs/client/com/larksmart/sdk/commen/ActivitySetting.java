// Stand-in for the larksmart SDK's ActivitySetting: starts a screen with its extras.
package com.larksmart.sdk.commen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivitySetting {

    /** Starts cls with extras; the calling screen stays open unless finishCurrent. */
    public static void startUnfinishedActivity(Context context, Class<?> cls, Bundle extras, boolean finishCurrent) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
