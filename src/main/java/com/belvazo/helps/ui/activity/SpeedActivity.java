/*
 * Reads the system memory figures once to show used over total memory, and fills an AppInfoAdapter
 * with the user apps that the adapter loads on a background thread. The speed button walks
 * whatever list the adapter holds at that moment and asks ActivityManager to kill each package's
 * background processes. It then opens SpeedAnimationActivity and finishes this screen.
 */
package com.belvazo.helps.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.adapter.AppInfoAdapter;
import com.belvazo.helps.ui.entity.AppInfo;
import com.belvazo.helps.ui.util.Tool;

import java.util.ArrayList;

/**
 * Speed-up: shows the memory in use and the user apps; its button stops their background
 * processes and opens SpeedAnimationActivity.
 */
public class SpeedActivity extends BaseActivity {
    private AppInfoAdapter mAdapter;
    private ActivityManager mActivityManager;

    @Override
    protected int getContentId() {
        return R.layout.activity_speed;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Kept in a field because the speed button's handler in initListener uses this same
        // manager for killBackgroundProcesses.
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memoryInfo);
        TextView tvMemory = findViewById(R.id.tv_memory);
        // Used memory is total minus available: with totalMem at 4 GB and availMem at 1.5 GB, the
        // label reads 2.5 GB over 4 GB, each side formatted by Tool.getFormatSize.
        tvMemory.setText("已用内存：" + Tool.getFormatSize(memoryInfo.totalMem - memoryInfo.availMem)
                + "/" + Tool.getFormatSize(memoryInfo.totalMem));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppInfoAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);

        // The load is asynchronous, so until the background read ends the adapter holds the empty
        // list made above, and a tap on the speed button in that window kills nothing.
        mAdapter.loadUserApps(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_speed).setOnClickListener(view -> {
            for (AppInfo appInfo : mAdapter.getList()) {
                mActivityManager.killBackgroundProcesses(appInfo.getPackagename());
            }
            startActivity(new Intent(this, SpeedAnimationActivity.class));
            // Finishing here means Back from the animation or finish screens does not return to
            // this one.
            finish();
        });
    }
}
