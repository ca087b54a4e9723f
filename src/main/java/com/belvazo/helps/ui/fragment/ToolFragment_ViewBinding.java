/*
 * Connects ToolFragment to its inflated view: the constructor looks up the app-name TextView and
 * six clickable views, and gives each a debouncing listener that forwards to onViewClicked. It
 * keeps every view it wired so unbind can remove the listeners and drop the references.
 */
package com.belvazo.helps.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind, and also serves as the already-unbound
   * marker.
   */
  private ToolFragment target;

  /**
   * Kept only so unbind can detach the listener from the same view instance.
   */
  private View vrepairView;
  private View vcoolingView;
  private View vcesuView;
  private View shortVideoLayoutView;
  private View pictureLayoutView;
  private View installPackageLayoutView;

  /**
   * Each lookup throws IllegalStateException naming the field or method in its description string
   * when the id is absent from source, so the layout must contain all seven ids.
   */
  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment fragment, View source) {
    target = fragment;

    fragment.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_Vrepair, "method 'onViewClicked'");
    vrepairView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // dispatched, so a double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Vcooling, "method 'onViewClicked'");
    vcoolingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Vcesu, "method 'onViewClicked'");
    vcesuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_short_video_layout, "method 'onViewClicked'");
    shortVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture_layout, "method 'onViewClicked'");
    pictureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_install_package_layout, "method 'onViewClicked'");
    installPackageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // A second unbind fails here instead of dereferencing views already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeat call hits the check above even if a later step throws.
    this.target = null;

    target.appName = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    vrepairView.setOnClickListener(null);
    vrepairView = null;
    vcoolingView.setOnClickListener(null);
    vcoolingView = null;
    vcesuView.setOnClickListener(null);
    vcesuView = null;
    shortVideoLayoutView.setOnClickListener(null);
    shortVideoLayoutView = null;
    pictureLayoutView.setOnClickListener(null);
    pictureLayoutView = null;
    installPackageLayoutView.setOnClickListener(null);
    installPackageLayoutView = null;
  }
}
