/*
 * Builds the hot-news screen: six channel fragments go into a FragmentAdapter behind a ViewPager,
 * the TabLayout mirrors the pager, and then each tab is labelled from TITLES by index. Tapping the
 * back text finishes the screen.
 */
package com.belvazo.helps.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.fragment.adapter.FragmentAdapter;
import com.belvazo.helps.ui.fragment.newsfragment.CaijingFragment;
import com.belvazo.helps.ui.fragment.newsfragment.KejiFragment;
import com.belvazo.helps.ui.fragment.newsfragment.TiyuFragment;
import com.belvazo.helps.ui.fragment.newsfragment.ToutiaoFragment;
import com.belvazo.helps.ui.fragment.newsfragment.YuleFragment;
import com.belvazo.helps.ui.fragment.newsfragment.ShishangFragment;

import java.util.ArrayList;

/**
 * Hot news: one tab per channel over a ViewPager of the channel fragments. The tab titles are in
 * the same order as the fragments.
 */
public class NewsActivity extends BaseActivity {

    /**
     * Title i names the fragment added i-th below, so adding a channel means adding to both lists
     * at the same position.
     */
    private static final String[] TITLES = {"头条", "娱乐", "体育", "财经", "科技", "时尚"};

    @Override
    protected int getContentId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ToutiaoFragment());
        fragmentList.add(new YuleFragment());
        fragmentList.add(new TiyuFragment());
        fragmentList.add(new CaijingFragment());
        fragmentList.add(new KejiFragment());
        fragmentList.add(new ShishangFragment());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragmentList);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles have to be set
        // after this call or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        // FragmentAdapter has no page titles, so the tabs are named here.
        for (int i = 0; i < TITLES.length; i++) {
            // getTabAt returns null past the tab count, so TITLES must not be longer than the
            // fragment list.
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Runs from initListener, after initWidget, once the layout is set.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
