/*
 * Reads the platform ANDROID_ID through the context's content resolver; MiitHelper uses it as the
 * device id.
 */
package com.belvazo.helps.ad.util;

import android.content.Context;
import android.provider.Settings;

public class AppUtils {

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
