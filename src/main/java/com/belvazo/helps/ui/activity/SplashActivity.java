/*
 * Chooses at start between skipping straight to MainActivity and showing the guide, based on the
 * Constants.IS_GUIDE preference. For the guide it builds three GuideFragment pages, told apart by
 * a "type" argument of 0, 1 or 2, into a ViewPager. It registers with EventBus and, while
 * IS_FIRST_START is unset, shows UserPolicyDialog. Each GuideEvent on the bus moves the pager one
 * page on. onDestroy unregisters only if registration happened.
 */
package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.dialog.UserPolicyDialog;
import com.belvazo.helps.ui.event.GuideEvent;
import com.belvazo.helps.ui.fragment.GuideFragment;
import com.belvazo.helps.ui.fragment.adapter.FragmentAdapter;
import com.belvazo.helps.ui.util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The launcher: the user-policy dialog until the user agrees, then the three guide pages; once the
 * guide is done it goes straight to MainActivity.
 */
public class SplashActivity extends BaseActivity {
    private ViewPager mViewPager;

    @Override
    protected int getContentId() {
        // Runs inside getContentId, so the status bar is hidden as part of supplying the layout.
        PhoneUtil.HideStatusBar(this);
        return R.layout.activity_splash;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips the pager and the EventBus registration, which is why onDestroy
            // checks isRegistered before unregistering.
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int type = 0; type < 3; type++) {
            GuideFragment fragment = new GuideFragment();
            Bundle args = new Bundle();
            // Each page gets its index, so page 0 gets type 0, page 1 type 1, page 2 type 2.
            args.putInt("type", type);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(adapter);
        EventBus.getDefault().register(this);
        // A missing preference reads as false, so on a fresh install the policy dialog appears
        // over the first guide page.
        if (!SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            new UserPolicyDialog(this, null).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        // From page 0 an event moves to 1 and from 1 to 2; on page 2 the request for item 3 is
        // past the end and ViewPager stays on the last page.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
