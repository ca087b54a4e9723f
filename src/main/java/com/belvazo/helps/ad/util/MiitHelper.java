package com.belvazo.helps.ad.util;

import android.content.Context;

/**
 * Asks for the device's advertising id. No OAID provider is present, so it answers unsupported
 * with the ANDROID_ID.
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void onIdsValid(boolean isSupport, String id);
    }

    public void getDeviceIds(Context context, AppIdsUpdater listener) {
        listener.onIdsValid(false, AppUtils.getDeviceId(context));
    }
}
