/*
 * Converts pixels to dp, rounded to nearest (75 px at density 2.0 gives 38), and reads the screen
 * width from display metrics.
 */
package com.belvazo.helps.ad.util;

import android.content.Context;

public class UIUtils {

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
