/*
 * Decides whether score actions are allowed today, using counters kept in MySharedPreferences.
 * canShare compares today's date number with the stored date of the last reset and restores three
 * share chances when the day has changed.
 */
package com.renrinor.checkvoice.http.myhttp;

import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.larksmart.sdk.tools.time.TimeTools;

public class ScoreTools {

    public static final int SCORE_SHARE = 30;

    public static final String SCORE_REASON_LUCKYDRAW = "摇奖所得";
    public static final String SCORE_REASON_SHARE = "分享所得";
    public static final String ALRT_NOLUCKDRAWTIMES = "您的摇奖机会已经用完了，每天享有3的摇奖的机会哦~";
    public static final String ALRT_NOSHARETIMES = "您的摇奖机会已经用完了，每天享有3的分享抽奖的机会哦~";

    //是否可以摇奖
    public static boolean canLuckDraw() {
        return true;
    }

    //分享积分是否可用，每天重置为3次
    public static boolean canShare() {
        // Both dates are compared as plain integers, so getNowStrDate must return digits only, or
        // parseInt throws NumberFormatException.
        int nowdate = Integer.parseInt(TimeTools.getNowStrDate());
        int spDate = MySharedPreferences.getInstance().getInt(SPTools.KEY_LASTSHAREOPTION_TIME, 19901219);
        // A positive difference means a later day than the stored one, including the first run,
        // when the default is used. Then the count resets to 3 and today is stored, so the reset
        // happens at most once a day.
        if (nowdate - spDate > 0) {
            MySharedPreferences.getInstance().putInt(SPTools.KEY_SHARETIMES, 3);
            MySharedPreferences.getInstance().putInt(SPTools.KEY_LASTSHAREOPTION_TIME, nowdate);
        }
        // Only reads the remaining count; this method does not decrement it.
        return MySharedPreferences.getInstance().getInt(SPTools.KEY_SHARETIMES, 3) > 0;
    }

}
