package com.belvazo.helps.ad.activity;

import android.widget.TextView;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;

/**
 * 常见问题页面
 */
public class IssueHelpActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.issue_help);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.issue_help_text);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }
}
