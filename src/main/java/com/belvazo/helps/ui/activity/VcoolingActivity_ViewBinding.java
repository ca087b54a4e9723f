/*
 * Fills VcoolingActivity's two ImageView fields from the view tree by id, and unbind sets them
 * back to null.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class VcoolingActivity_ViewBinding implements Unbinder {
  private VcoolingActivity target;

  @UiThread
  public VcoolingActivity_ViewBinding(VcoolingActivity target) {
    // When no root is given, the decor view is used, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VcoolingActivity_ViewBinding(VcoolingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivFunTop = Utils.findRequiredViewAsType(source, R.id.iv_fun_top, "field 'ivFunTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VcoolingActivity target = this.target;
    // A second call finds target null and throws, so each binding instance is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFunTop = null;
  }
}
