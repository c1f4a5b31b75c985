// Stand-in for the larksmart SDK's TextViewTools: underlines a TextView's text.
package com.larksmart.sdk.commen;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewTools {

    public static void setTextUnderLine(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
