// Stand-in for the crycheck SDK's WheelViewTools: the date ("yyyy-MM-dd") and time ("HH:mm") last chosen on the date wheel.
package com.crycheck.tools;

public class WheelViewTools {

    public static String date;
    public static String time;
}
