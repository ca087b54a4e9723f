package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.adapter.AppInfoAdapter;

import java.util.ArrayList;

/**
 * Software manager: lists the installed user apps; tapping one asks the system to uninstall it.
 */
public class SoftwareActivity extends BaseActivity {
    private AppInfoAdapter mAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_software;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppInfoAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        mAdapter.setListener(pos -> {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + mAdapter.getList().get(pos).getPackagename()));
            startActivity(intent);
        });
    }

    /**
     * Reloads on every return, so an app that was just uninstalled leaves the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.loadUserApps(this);
    }
}
