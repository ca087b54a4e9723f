/*
 * Reuses the user-agreement text page, overriding only the two string ids so it shows the
 * privacy-policy title and body.
 */
package com.belvazo.helps.ad.activity;

import com.belvazo.helps.R;

/**
 * 隐私政策页面
 */
public class PrivacyPolicyActivity extends UserAgreementActivity {

    @Override
    protected int getTitleId() {
        return R.string.privacy_policy;
    }

    @Override
    protected int getTextId() {
        return R.string.privacy_policy_text;
    }
}
