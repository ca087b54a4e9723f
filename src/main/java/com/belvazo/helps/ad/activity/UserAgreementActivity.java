/*
 * Fills a shared text-page layout with a title and body taken from two overridable string-id
 * methods; subclasses change only those ids, and the back icon finishes the screen.
 */
package com.belvazo.helps.ad.activity;

import android.widget.TextView;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;

/**
 * 用户协议页面；隐私政策和帮助页面只换标题和正文
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initWidget() {
        // Runs from BaseActivity.onCreate after setContentView, so the views of activity_text_page
        // already exist here.
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleId());
        ((TextView) findViewById(R.id.tv_content)).setText(getTextId());
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    protected int getTitleId() {
        return R.string.user_agreement;
    }

    protected int getTextId() {
        return R.string.user_agreement_text;
    }
}
