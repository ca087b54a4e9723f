/*
 * Measures network delay: a background thread runs the ping helper, and the result arrives as a
 * DelayEvent through EventBus, which the subscriber shows on the main thread. Registration happens
 * in initEvent, which BaseActivity calls before afterInit starts the thread, so an early event is
 * not missed.
 */
package com.belvazo.helps.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.event.DelayEvent;
import com.belvazo.helps.ui.util.Tool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络测速：表盘（PanelView）在布局里；在子线程里 ping（Tool.delayTime），收到 DelayEvent 后显示延迟。
 */
public class CesuActivity extends BaseActivity {
    @BindView(R.id.tv_delay)
    TextView tvDelay;

    @Override
    protected int getContentId() {
        return R.layout.activity_cesu;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Placeholder text until the first DelayEvent replaces it.
        tvDelay.setText("测速中...");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // ping 要等几秒，不能放在主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tool.delayTime();
            }
        }).start();
    }

    /**
     * MAIN thread mode lets the event be posted from the ping thread while the TextView is only
     * touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelay(DelayEvent event) {
        tvDelay.setText("网络延迟 " + event.getTime() + "ms");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
