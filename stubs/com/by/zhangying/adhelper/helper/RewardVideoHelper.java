package com.by.zhangying.adhelper.helper;

/**
 * STAND-IN for the ad SDK's reward-video helper: only the listener the app implements.
 */
public class RewardVideoHelper {

    public interface OnRewardVideoListener {
        void onVideoClose();
    }
}
