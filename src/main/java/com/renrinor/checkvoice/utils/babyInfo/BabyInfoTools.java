/*
 * Defines the string codes M and F for a baby's sex, male and female.
 */
package com.renrinor.checkvoice.utils.babyInfo;

public class BabyInfoTools {

    /**
     * 婴儿性别男
     */
    public static final String BABYSEX_M = "M";
    /**
     * 婴儿性别女
     */
    public static final String BABYSEX_F = "F";




}
