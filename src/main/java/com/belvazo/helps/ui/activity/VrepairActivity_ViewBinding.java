/*
 * Connects VrepairActivity to its views. The one-argument constructor searches the window's decor
 * view, and the two-argument one takes any root. It fills ivFunTop as a required ImageView and
 * puts a debouncing click listener on iv_back that calls onViewClicked(). unbind() clears both and
 * may run once only.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

/**
 * Binding for VrepairActivity. It fills ivFunTop and routes clicks on iv_back to onViewClicked().
 */
public class VrepairActivity_ViewBinding implements Unbinder {
  private VrepairActivity target;

  private View viewIvBack;

  @UiThread
  public VrepairActivity_ViewBinding(VrepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VrepairActivity_ViewBinding(final VrepairActivity target, View source) {
    this.target = target;

    View view;
    target.ivFunTop = Utils.findRequiredViewAsType(source, R.id.iv_fun_top, "field 'ivFunTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
    VrepairActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFunTop = null;

    // Clearing the listener drops the view's hold on the anonymous class, which refers to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
