/*
 * Blends two ARGB colours by a fraction, one channel at a time. One path works on packed ints
 * directly. The other formats colours as "#AARRGGBB" hex strings, blends the parsed channels, pads
 * each back to two digits and parses the result with Color.parseColor.
 */
package com.belvazo.helps.ui.util;

import android.graphics.Color;
import android.util.Log;

public class ChangeColorUtil {
    /**
     * @description:  三个参：起始色/目标色/过渡比例
     */
    public static int calculateColor(int c1, int c2, float ratio) {
        // The string form reads fixed positions 1 to 9, so this path expects toHexString to give
        // eight digits, which holds when alpha is 0x10 or higher.
        return Color.parseColor(calculateColor("#" + Integer.toHexString(c1), "#" + Integer.toHexString(c2), ratio));
    }

    /**
     * 如果值小于16，则Integer.toHexString转换得到的字符串只有一位，填充至两位
     */
    public static String getHexString(int value) {
        String hexString = Integer.toHexString(value);
        if (hexString.length() == 1)
            hexString = "0" + hexString;

        return hexString;
    }
    /**
     * Blends each ARGB channel on its own. For example, fraction 0.5 from 0xFF000000 to 0xFF0000FF
     * gives blue (int)(0.5 * 255) = 127, i.e. 0x7F.
     */
    public static int evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel becomes start + (int)(fraction × difference), truncated toward zero, then
        // shifted back to its byte. For a fraction in 0..1 every channel stays in 0..255, so the
        // ORed bytes don't overlap.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

    public static String calculateColor(String color1, String color2, float fraction) {
        Log.e("debug","franch = "+fraction);
        int alpha1 = Integer.parseInt(color1.substring(1, 3), 16);
        int red1 = Integer.parseInt(color1.substring(3, 5), 16);
        int green1 = Integer.parseInt(color1.substring(5, 7), 16);
        int blue1 = Integer.parseInt(color1.substring(7), 16);

        int alpha2 = Integer.parseInt(color2.substring(1, 3), 16);
        int red2 = Integer.parseInt(color2.substring(3, 5), 16);
        int green2 = Integer.parseInt(color2.substring(5, 7), 16);
        int blue2 = Integer.parseInt(color2.substring(7), 16);

        // Example, fraction 0.25 from #80FF0000 to #FF00FF00: alpha is 128 + 127 × 0.25 = 159.75,
        // which becomes 159; red is 255 − 63.75, which becomes 191; green is 63 and blue is 0.
        int alpha = (int) (alpha1 + (alpha2 - alpha1) * fraction);
        int red = (int) (red1 + (red2 - red1) * fraction);
        int green = (int) (green1 + (green2 - green1) * fraction);
        int blue = (int) (blue1 + (blue2 - blue1) * fraction);

        // Continuing the example, the padded lowercase hex gives "#9fbf3f00". Two digits per
        // channel keep the positions aligned for the next parse.
        return "#" + getHexString(alpha) + getHexString(red) + getHexString(green) + getHexString(blue);
    }
}
