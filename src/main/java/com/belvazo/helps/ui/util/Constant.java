package com.belvazo.helps.ui.util;

public class Constant {
    /**
     * 30 MiB, i.e. 31,457,280 bytes. This is the same upper bound that Tool.getRandomBytes draws
     * from.
     */
    public static float totalBytes = 30 * 1024 * 1024;//30M
    /**
     * The host that Tool.delayTime pings for the speed test.
     */
    public static String pingHost = "203.0.113.1";
}
