package com.by.zhangying.adhelper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;

/**
 * STAND-IN for the ad SDK, which is not rebuilt here: banner and info slots stay empty, and a
 * reward video reports onVideoClose() at once so the flow that waits for it goes on.
 */
public class ADHelper {
    private static final ADHelper INSTANCE = new ADHelper();

    public static ADHelper getInstance() {
        return INSTANCE;
    }

    public void showBannerAD(Activity activity, FrameLayout container) {
    }

    public void showInfoAD(Activity activity, FrameLayout container, int type) {
    }

    public void showLeftInfoAD(Activity activity, FrameLayout container, int type) {
    }

    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        listener.onVideoClose();
    }
}
