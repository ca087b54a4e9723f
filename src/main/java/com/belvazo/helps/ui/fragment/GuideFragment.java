/*
 * Shows one page of a three-page intro, chosen by the integer "type" argument. onCreateView binds
 * the ButterKnife fields, initData sets that page's background and button visibility, and
 * onDestroyView releases the bindings. Only the last page shows the start button, which records
 * Constants.IS_GUIDE, opens MainActivity and finishes the host activity. The next button instead
 * posts a GuideEvent on the default EventBus.
 */
package com.belvazo.helps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseFragment;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.event.GuideEvent;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.guide_bg)
    RelativeLayout guideBg;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; calling unbind twice on the same
     * instance throws.
     */
    Unbinder unbinder;

    @Override
    protected int getContentId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requires an arguments Bundle; a missing "type" key reads as 0, the first page. Values
        // other than 0, 1 and 2 leave the layout's own background and visibility unchanged.
        int type = getArguments().getInt("type");
        switch (type) {
            case 0:
                guideBg.setBackgroundResource(R.drawable.splash_1);
                ivNext.setVisibility(View.GONE);
                ivStart.setVisibility(View.GONE);
                break;
            case 1:
                guideBg.setBackgroundResource(R.drawable.splash_2);
                ivStart.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                break;
            case 2:
                guideBg.setBackgroundResource(R.drawable.splash_3);
                // Only page 2 shows iv_start, so the guide can only be completed from the last
                // page.
                ivStart.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields stay null until this call, so any use of them must come after
        // super.onCreateView returns here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_start, R.id.iv_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                // The flag is stored before the activity switch; finishing the host afterwards
                // removes the guide from the back stack.
                SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
                startActivity(new Intent(getContext(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.iv_next:
                // Moving to the next page is left to whichever subscriber listens for GuideEvent;
                // this fragment does not change pages itself.
                EventBus.getDefault().post(new GuideEvent());
                break;
        }
    }
}
