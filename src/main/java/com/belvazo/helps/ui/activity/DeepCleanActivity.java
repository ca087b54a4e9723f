/*
 * Menu screen that routes taps by view id: back closes it, and the two rows open MusicActivity and
 * ImageVideoActivity; ButterKnife wires the click handler.
 */
package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;

/**
 * Deep clean: two entries, audio files and images with videos.
 */
public class DeepCleanActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_deep_clean;
    }

    @OnClick({R.id.iv_back, R.id.ll_music, R.id.ll_image_video})
    public void onViewClicked(View view) {
        // Only the three bound views reach here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_music:
                startActivity(new Intent(this, MusicActivity.class));
                break;
            case R.id.ll_image_video:
                startActivity(new Intent(this, ImageVideoActivity.class));
                break;
        }
    }
}
