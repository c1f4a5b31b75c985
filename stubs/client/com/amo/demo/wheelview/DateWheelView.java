// Stand-in for the amo wheelview library's DateWheelView: number pickers for a date or a time, mirrored into WheelViewTools.
package com.amo.demo.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.crycheck.tools.WheelViewTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateWheelView {

    /**
     * type 17 shows hour (startHour..endHour) and minute, any other type year, month and day. The pickers start at
     * resData ("HH:mm" or "yyyy-MM-dd") when useMyData and it parses, else now. The lunar calendar is not offered.
     */
    public static View getDateView(Context context, int type, boolean canChooseLunar, boolean useMyData, String resData,
                                   boolean isLunar, int startHour, int endHour) {
        final boolean timeOnly = type == 17;
        Calendar c = Calendar.getInstance();
        if (useMyData && resData != null) {
            try {
                c.setTime(new SimpleDateFormat(timeOnly ? "HH:mm" : "yyyy-MM-dd", Locale.US).parse(resData));
            } catch (ParseException ignored) {
            }
        }
        int[][] ranges = timeOnly
                ? new int[][]{{startHour, endHour, c.get(Calendar.HOUR_OF_DAY)}, {0, 59, c.get(Calendar.MINUTE)}}
                : new int[][]{{1900, 2100, c.get(Calendar.YEAR)}, {1, 12, c.get(Calendar.MONTH) + 1},
                {1, 31, c.get(Calendar.DAY_OF_MONTH)}};
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setValue(ranges[i][2]);
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> update(pickers, timeOnly));
            root.addView(pickers[i]);
        }
        update(pickers, timeOnly);
        return root;
    }

    private static void update(NumberPicker[] p, boolean timeOnly) {
        if (timeOnly) {
            WheelViewTools.time = String.format(Locale.US, "%02d:%02d", p[0].getValue(), p[1].getValue());
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(p[0].getValue(), p[1].getValue() - 1, 1);
        p[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        WheelViewTools.date = String.format(Locale.US, "%04d-%02d-%02d", p[0].getValue(), p[1].getValue(), p[2].getValue());
    }
}
