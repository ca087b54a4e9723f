/*
 * Fills VideoActivity's view fields from a root view and wires the stop and back clicks, then
 * clears all of it on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it must run after the content view is set. Each lookup throws, naming the quoted field
 * or method, when a required view is missing or has another type.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.dialog.MusicProgressBar;

/**
 * Binds VideoActivity's view fields and click handlers. unbind() reverses this.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private VideoActivity target;

  /**
   * Held so unbind can detach the stop button's listener.
   */
  private View btnStopView;

  private View ivBackView;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity videoActivity, View source) {
    this.target = videoActivity;

    View view;
    videoActivity.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    videoActivity.mListView = Utils.findRequiredViewAsType(source, R.id.exlist_video, "field 'mListView'", ExpandableListView.class);
    videoActivity.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    videoActivity.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
    videoActivity.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    videoActivity.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The view is looked up once and serves as both the btnStop field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    videoActivity.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    btnStopView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled on the main looper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        videoActivity.onViewClicked(p0);
      }
    });
    videoActivity.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both onViewClicked overloads run for a back click, the view-taking one first.
        videoActivity.onViewClicked(p0);
        videoActivity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Clearing target before the fields makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mListView = null;
    target.tvPercent = null;
    target.llChangeBg = null;
    target.tvSpace = null;
    target.tvHint = null;
    target.btnStop = null;
    target.tvSize = null;

    btnStopView.setOnClickListener(null);
    btnStopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
