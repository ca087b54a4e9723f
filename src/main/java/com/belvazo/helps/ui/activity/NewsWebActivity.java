package com.belvazo.helps.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;

/**
 * Shows the news page at the "url" extra.
 */
public class NewsWebActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_news_web;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        WebView webView = findViewById(R.id.web_view);
        // Links in the page open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
