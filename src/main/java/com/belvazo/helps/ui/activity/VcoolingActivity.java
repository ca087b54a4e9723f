/*
 * Shows a cooling screen. onCreate starts a rotation on the top image and posts the first mHandler
 * message with obj 0, which reposts itself until it reaches the end and then moves to the finish
 * screen. The back view only finishes the activity. onDestroy drops pending messages and clears
 * isStart, which handleMessage checks before doing anything else.
 */
package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.event.BatteryEvent;
import com.belvazo.helps.ui.util.AnimationUtil;

import org.greenrobot.eventbus.EventBus;

public class VcoolingActivity extends AppCompatActivity {

    /**
     * Counts msg.obj from 0 to 80, one step every 300 ms. That is 80 steps, about 24 s. Then it
     * posts BatteryEvent(1), opens ClearFinishActivity with a title and finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isStart) {
                // msg.obj must be a Long. onCreate boxes 0L and each repost boxes the incremented
                // long, so the cast holds on every message.
                long percent = (long) msg.obj;
                if (percent < 80) {

                    Message message = mHandler.obtainMessage();
                    // The pre-increment puts the next value in the new message. For example, 79 is
                    // sent as 80, and that message takes the else branch.
                    message.obj = ++percent;
                    mHandler.sendMessageDelayed(message, 300);

                } else {
                    EventBus.getDefault().post(new BatteryEvent(1));
                    Intent intent = new Intent(VcoolingActivity.this, ClearFinishActivity.class);
                    intent.putExtra("title", "电池降温完成");
                    startActivity(intent);
                    finish();
                }
            }

        }
    };

    private boolean isStart = true;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_fun_top)
    ImageView ivFunTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        ButterKnife.bind(this);

        Message message = mHandler.obtainMessage();
        message.obj = 0L;
        mHandler.sendMessageDelayed(message, 0);

        // Asks AnimationUtil for a rotation from 359 to 0 degrees lasting 500 ms.
        ivFunTop.startAnimation(AnimationUtil.createRotateAnimation(359f, 0f, 500));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every queued message and callback, so no further step of the
            // counter runs.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        isStart = false;
        ivFunTop.clearAnimation();

        super.onDestroy();
    }

}
