/*
 * Builds the settings screen, which shows the app's version and name, an ad slot, and three rows
 * that open other screens. onCreateView binds the ButterKnife fields. initData fills the two text
 * views from Tool and asks ADHelper to render an info ad into flAd, and onDestroyView releases the
 * bindings. Taps on the rows go through onViewClicked, which starts the user agreement, privacy
 * policy or issue help activity.
 */
package com.belvazo.helps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ad.activity.IssueHelpActivity;
import com.belvazo.helps.ad.activity.PrivacyPolicyActivity;
import com.belvazo.helps.ad.activity.UserAgreementActivity;
import com.belvazo.helps.ad.base.base.BaseFragment;
import com.belvazo.helps.ui.util.Tool;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.rl_yinsi)
    RelativeLayout rl_yinsi;
    @BindView(R.id.rl_yonghu)
    RelativeLayout rl_yonghu;
    @BindView(R.id.rl_problem)
    RelativeLayout rl_problem;
    @BindView(R.id.tv_app_code)
    TextView appCode;
    @BindView(R.id.tv_app_name)
    TextView appName;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    /**
     * Set in onCreateView; onDestroyView unbinds it, which nulls every bound field.
     */
    Unbinder unbinder;

    @Override
    protected int getContentId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Relies on the fields bound in onCreateView, so it must run after them.
        appCode.setText(Tool.getVersionName(getContext()));
        appName.setText(Tool.getAppName(getContext()));
        // Hands flAd to ADHelper, together with the host activity, as the container for the info
        // ad.
        ADHelper.getInstance().showInfoAD(getActivity(), flAd,0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_yonghu, R.id.rl_yinsi, R.id.rl_problem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_yonghu:
                startActivity(new Intent(getContext(), UserAgreementActivity.class));
                break;
            case R.id.rl_yinsi:
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
                break;
            case R.id.rl_problem:
                startActivity(new Intent(getActivity(), IssueHelpActivity.class));
                break;
        }
    }
}
