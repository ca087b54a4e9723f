/*
 * Reuses the user-agreement text page, swapping in the common-questions title and body strings
 * from resources.
 */
package com.belvazo.helps.ad.activity;

import com.belvazo.helps.R;

/**
 * 常见问题页面
 */
public class IssueHelpActivity extends UserAgreementActivity {

    @Override
    protected int getTitleId() {
        return R.string.issue_help;
    }

    @Override
    protected int getTextId() {
        return R.string.issue_help_text;
    }
}
