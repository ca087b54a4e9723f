package com.belvazo.helps.ad.util;

public class Constants {
    /** Stored once the user agrees to the user policy. */
    public static final String IS_FIRST_START = "is_first_start";
    /** Stored once the user leaves the guide pages. */
    public static final String IS_GUIDE = "is_guide";
    /** Order of the ad rows in the file lists: 3 only the second type, 4 only the first, else both in turn. */
    public static int AD_SHOW_ORDER = 1;
    /** Lets the first ad type fill its rows. */
    public static boolean AD_JRTT_ON = true;
    /** Battery status score, set by ToolFragment and shown on the home page. */
    public static int STATUS;
}
