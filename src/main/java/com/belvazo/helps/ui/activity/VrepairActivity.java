/*
 * Shows a timed repair screen: initWidget starts a one-second spin on ivFunTop and schedules
 * mRepairDone after REPAIR_TIME. When it runs, it posts BatteryEvent(0), opens ClearFinishActivity
 * with a title extra and finishes. Leaving early through iv_back leads to onDestroy, which removes
 * the pending runnable so the event is not posted.
 */
package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.event.BatteryEvent;
import com.belvazo.helps.ui.util.AnimationUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 电池修复：转动图标一段时间后发出 BatteryEvent(0)，ToolFragment 据此提高电池状态分，然后打开完成页。
 */
public class VrepairActivity extends BaseActivity {
    /**
     * 修复动画持续的时间
     */
    public static final long REPAIR_TIME = 6000;

    @BindView(R.id.iv_fun_top)
    ImageView ivFunTop;

    private Handler mHandler = new Handler();

    private Runnable mRepairDone = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new BatteryEvent(0));
            Intent intent = new Intent(VrepairActivity.this, ClearFinishActivity.class);
            intent.putExtra("title", "电池修复完成");
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected int getContentId() {
        // Uses the cooling screen's layout, so that layout must hold iv_fun_top and iv_back for
        // the binding to find.
        return R.layout.activity_cooling;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivFunTop.startAnimation(AnimationUtil.createRotateAnimation(0f, 359f, 1000));
        mHandler.postDelayed(mRepairDone, REPAIR_TIME);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this removal a destroyed activity would still post the event and start the
        // finish screen 6000 ms after it opened.
        mHandler.removeCallbacks(mRepairDone);
        ivFunTop.clearAnimation();
        super.onDestroy();
    }
}
