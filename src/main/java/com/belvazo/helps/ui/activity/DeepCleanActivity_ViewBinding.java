/*
 * ButterKnife binding for DeepCleanActivity: the constructor finds three required views and gives
 * each a debounced listener that passes the tapped view to the activity's single handler, which
 * switches on its id. Each view is kept in a field so that unbind can detach its listener; unbind
 * also clears target and refuses a second call.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

/**
 * Routes taps on iv_back, ll_music and ll_image_video to DeepCleanActivity.onViewClicked.
 */
public class DeepCleanActivity_ViewBinding implements Unbinder {
  private DeepCleanActivity target;

  private View ivBackView;
  private View llMusicView;
  private View llImageVideoView;

  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanActivity_ViewBinding(final DeepCleanActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout, so a renamed id fails at bind time rather than
    // on the first tap.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener suppresses near-simultaneous repeat clicks, so a double tap does not
    // open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which onViewClicked switches on by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "method 'onViewClicked'");
    llMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image_video, "method 'onViewClicked'");
    llImageVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the anonymous classes' hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llMusicView.setOnClickListener(null);
    llMusicView = null;
    llImageVideoView.setOnClickListener(null);
    llImageVideoView = null;
  }
}
