package com.belvazo.helps.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;

/**
 * The end of a finished flow: its "title" extra, an info-ad slot and a back button.
 */
public class ClearFinishActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_clear_finish;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ADHelper.getInstance().showInfoAD(this, (FrameLayout) findViewById(R.id.fl_ad), 0);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
