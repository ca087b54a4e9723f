/*
 * Builds preconfigured view animations for callers to start. One slides a view left by its own
 * width over 500 ms and holds the end position. The other spins a view about its centre at a
 * steady speed without end.
 */
package com.belvazo.helps.ui.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    public static TranslateAnimation createHideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,-1f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        // fillAfter keeps the view drawn at its slid-out position when the 500 ms run ends,
        // instead of snapping back into place.
        animation.setFillAfter(true);
        return animation;
    }

    public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, int duration) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        // Infinite repeats with a linear interpolator keep a constant speed, with no easing at the
        // seam between turns.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        return animation;
    }
}
