package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.util.AnimationUtil;
import com.belvazo.helps.ui.util.ChangeColorUtil;

/**
 * Speed-up animation: spins ivYun and blends the background from red to green over 3 s, then
 * opens ClearFinishActivity.
 */
public class SpeedAnimationActivity extends BaseActivity {
    private static final int START_COLOR = 0xFFFF5A36;
    private static final int END_COLOR = 0xFF2CCDBA;
    /**
     * Number of 100 ms steps, so the blend takes 3 s.
     */
    private static final int STEPS = 30;

    @BindView(R.id.changeBg)
    RelativeLayout changeBg;
    @BindView(R.id.iv_yun)
    RelativeLayout ivYun;

    /**
     * msg.what is the current step; each step sets the blended colour and schedules the next.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int step = msg.what;
            changeBg.setBackgroundColor(ChangeColorUtil.calculateColor(START_COLOR, END_COLOR, (float) step / STEPS));
            if (step < STEPS) {
                mHandler.sendEmptyMessageDelayed(step + 1, 100);
            } else {
                Intent intent = new Intent(SpeedAnimationActivity.this, ClearFinishActivity.class);
                intent.putExtra("title", "手机加速完成");
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_speed_animation;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivYun.startAnimation(AnimationUtil.createRotateAnimation(0f, 359f, 1000));
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Drops pending steps so that none fires after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        ivYun.clearAnimation();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
