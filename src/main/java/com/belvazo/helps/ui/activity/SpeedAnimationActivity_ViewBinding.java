/*
 * Binds a SpeedAnimationActivity to its layout. The constructors look up two RelativeLayout views
 * by id and store them in the activity's fields, then attach a debounced click listener to the
 * back view that calls onViewClicked. unbind undoes this by clearing the fields and the listener.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class SpeedAnimationActivity_ViewBinding implements Unbinder {
  private SpeedAnimationActivity target;

  private View viewIvBack;

  @UiThread
  public SpeedAnimationActivity_ViewBinding(SpeedAnimationActivity target) {
    // The window's decor view is the root for the id lookups, so the activity's content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedAnimationActivity_ViewBinding(final SpeedAnimationActivity target, View source) {
    this.target = target;

    View view;
    target.changeBg = Utils.findRequiredViewAsType(source, R.id.changeBg, "field 'changeBg'", RelativeLayout.class);
    target.ivYun = Utils.findRequiredViewAsType(source, R.id.iv_yun, "field 'ivYun'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener from the same view later.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedAnimationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBg = null;
    target.ivYun = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
