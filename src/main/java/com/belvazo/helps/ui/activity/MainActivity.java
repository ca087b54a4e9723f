/*
 * Hosts three fragments in a ViewPager kept in step with a bottom navigation bar, and records a
 * device id in the shared AD state when data is initialised. The base class drives setup:
 * getContentId styles the status bar and supplies the layout, initData builds the fragment list,
 * initWidget attaches it to the pager, and initListener links pager and bar in both directions.
 * Back presses need two taps within 2000 ms before an exit dialog appears.
 */
package com.belvazo.helps.ui.activity;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ad.util.AD;
import com.belvazo.helps.ad.util.AppUtils;
import com.belvazo.helps.ad.util.MiitHelper;
import com.belvazo.helps.ui.dialog.ExitDialog;
import com.belvazo.helps.ui.fragment.SettingFragment;
import com.belvazo.helps.ui.fragment.ShouYeFragment;
import com.belvazo.helps.ui.fragment.ToolFragment;
import com.belvazo.helps.ui.fragment.adapter.FragmentAdapter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;

    private ArrayList<Fragment> mFragmentList;

    @Override
    protected void afterInit() {
    }

    private void showAd() {
        AD.isShowGoldLayout();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Above API 28 the id arrives later through the MiitHelper callback, so AD.deviceId may
        // still hold its old value when initData returns. On 28 and below it is set before
        // returning.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            new MiitHelper().getDeviceIds(this, (isSupport, deviceId) -> AD.deviceId = deviceId);
        } else {
            AD.deviceId = AppUtils.getDeviceId(MainActivity.this);
        }
        // Page order is fixed here and must match the bar: the navigation listener maps
        // navigation_shouye, navigation_zhekou and navigation_setting to positions 0, 1 and 2, and
        // onPageSelected checks the menu item at the same index as the page.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new ShouYeFragment());
        mFragmentList.add(new ToolFragment());
        mFragmentList.add(new SettingFragment());
    }

    @Override
    protected int getContentId() {
        // The status bar is styled with the transparent colour resource before the layout id goes
        // back to the base class.
        AD.setStatusBar(this, true, true, R.color.transparent);
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of 4 exceeds the three pages, so each fragment stays alive once created instead
        // of being torn down when swiped out of range.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // Page 0 and menu item 0 are selected together so the bar and the pager start out
        // agreeing.
        mNavigation.setSelectedItemId(mNavigation.getMenu().getItem(0).getItemId());
        ColorStateList csl = getResources().getColorStateList(R.drawable.bnav_setting_btn_text_selector);
        mNavigation.setItemTextColor(csl);
        // A null tint list makes the bar draw each icon in its own drawable colours, while the
        // text colour comes from the selector above.
        mNavigation.setItemIconTintList(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press shows
     * the toast.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at time T shows the toast and stores T; a second press at T+1500
            // gives 1500, not above 2000, and opens the exit dialog, while one at T+2500 shows the
            // toast again and restarts the window.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                ExitDialog dialog = new ExitDialog(this, () -> System.exit(0));
                dialog.show();
            }
            // Returning true consumes the back key, so the base handling that would close the
            // activity does not run.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the bar by checking the menu item at the page index, which relies
                // on menu order matching fragment order.
                mNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Taps only move the pager; returning false leaves the bar's own selection untouched, and
        // the highlight follows from onPageSelected once the page changes.
        mNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_setting:
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.navigation_shouye:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.navigation_zhekou:
                    mViewPager.setCurrentItem(1);
                    break;
            }
            return false;
        });
    }
}
