/*
 * Keeps the chosen province and city names in one shared object, both starting as 北京, next to
 * integer tags for the province and city choices and a bundle key for which of the two is being
 * set.
 */
package com.renrinor.checkvoice.utils.cityset;

public class CitySetTools {
    public static CitySetTools instance = null;
    /**
     * 设置省份
     */
    public static final int PRO_TAG = 144;
    /**
     * 设置城市
     */
    public static final int CITY_TAG = 145;

    public static final String BUNDLE_KEY_CITY_OR_PRO_TYPE = "citytype";

    public String PROVICE = "北京";
    public String CITY = "北京";

    public static int City_index = 0;


    /**
     * Builds the instance on the first call and returns that same object afterwards, so a value
     * set through it is seen by every later caller of getInstance.
     */
    public static CitySetTools getInstance() {
        if (instance == null) {
            instance = new CitySetTools();
        }
        return instance;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getPROVICE() {
        return PROVICE;
    }

    public void setPROVICE(String PROVICE) {
        this.PROVICE = PROVICE;
    }


}
