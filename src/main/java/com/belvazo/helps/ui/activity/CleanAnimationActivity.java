/*
 * Spins an image while showing how much was cleaned, then after two seconds opens the finish
 * screen and closes itself. The size extra is scaled before it is formatted, and one handler
 * runnable does the hand-off, which onDestroy cancels if the user leaves early.
 */
package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.util.AnimationUtil;
import com.belvazo.helps.ui.util.PhoneUtil;

/**
 * Shows the cleaned total while a circle turns, then opens ClearFinishActivity and finishes.
 * The "size" extra is in 10000-KB steps, as RubbishCleanActivity sends it.
 */
public class CleanAnimationActivity extends BaseActivity {

    private ImageView ivClean;
    private long size;
    private Handler mHandler = new Handler();
    private Runnable toFinish = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(CleanAnimationActivity.this, ClearFinishActivity.class);
            intent.putExtra("title", "垃圾清理完成");
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_clean_animation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra gives 0, so both labels format zero.
        size = getIntent().getLongExtra("size", 0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The two labels below scale size by 10000, and the second multiplies by a further 1024:
        // for example, size 3 gives 30000 for bytes2kb and 30,720,000 for bytesToFormat.
        ivClean = findViewById(R.id.iv_clean);
        ((TextView) findViewById(R.id.tv_size)).setText(PhoneUtil.bytes2kb(size * 10000));
        ((TextView) findViewById(R.id.tv_format)).setText(PhoneUtil.bytesToFormat(size * 10000 * 1024));
        // Turns from 0 to 359 degrees in 500 ms.
        ivClean.startAnimation(AnimationUtil.createRotateAnimation(0, 359, 500));
        mHandler.postDelayed(toFinish, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the runnable could still start ClearFinishActivity after the user has
        // already left.
        mHandler.removeCallbacks(toFinish);
        ivClean.clearAnimation();
    }
}
