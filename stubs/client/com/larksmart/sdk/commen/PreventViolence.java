// Stand-in for the larksmart SDK's PreventViolence: stops repeated taps by disabling a view for a while.
package com.larksmart.sdk.commen;

import android.content.Context;
import android.view.View;

public class PreventViolence {

    public static void preventClick(Context context, final View view, long ms) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), ms);
    }
}
