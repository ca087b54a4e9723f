package com.belvazo.helps.ad.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the content view from getContentId(), binds ButterKnife, then runs the init steps in order:
 * initData, initWidget, initListener, initEvent, onFinishInit, afterInit.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getContentId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initListener();
        initEvent();
        onFinishInit();
        afterInit();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initListener() {
    }

    protected void initEvent() {
    }

    protected void onFinishInit() {
    }

    protected void afterInit() {
    }
}
