/*
 * Connects ShouYeFragment to its inflated layout. The constructor finds each required view in
 * source, casts it into the matching fragment field, and routes clicks on five views to
 * onViewClicked. A lookup that finds no view, or a view of the wrong type, throws at bind time
 * instead of leaving a null field. The five clickable views are kept so that unbind can remove
 * their listeners; unbind also sets every view field and the target to null, after which a second
 * call throws.
 */
package com.belvazo.helps.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.dialog.MusicProgressBar;

public class ShouYeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private ShouYeFragment target;

  /**
   * Kept only so that unbind can detach the click listeners set in the constructor.
   */
  private View btnCleanView;
  private View llHotNewsView;
  private View addSpeedView;
  private View deepCleanView;
  private View softManagerView;

  @UiThread
  public ShouYeFragment_ViewBinding(final ShouYeFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    fragment.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    fragment.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    fragment.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    // Splitting the lookup into findRequiredView and castView lets the same view serve as both the
    // btnClean field and a click source; the quoted text names both in any error message.
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onViewClicked'");
    fragment.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", Button.class);
    btnCleanView = view;
    // DebouncingOnClickListener ignores further clicks, on any view, until the main thread
    // re-enables it, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hot_news_layout, "field 'llHotNewsLayout' and method 'onViewClicked'");
    fragment.llHotNewsLayout = Utils.castView(view, R.id.ll_hot_news_layout, "field 'llHotNewsLayout'", LinearLayout.class);
    llHotNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.ProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'ProgressBar'", ProgressBar.class);
    fragment.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    fragment.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    fragment.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    fragment.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    fragment.bannerContainer = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'bannerContainer'", FrameLayout.class);
    // These three views are click targets only and have no fragment field, so only their listeners
    // are wired.
    view = Utils.findRequiredView(source, R.id.ll_add_speed_layout, "method 'onViewClicked'");
    addSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deep_clean_layout, "method 'onViewClicked'");
    deepCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_soft_manager_layout, "method 'onViewClicked'");
    softManagerView = view;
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
    ShouYeFragment target = this.target;
    // A second call finds target null and stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the detached views be collected while the fragment instance
    // lives on; any code that reads them after onDestroyView sees null.
    target.progress = null;
    target.tvPercent = null;
    target.tvSpace = null;
    target.mainLayout = null;
    target.btnClean = null;
    target.appName = null;
    target.llHotNewsLayout = null;
    target.ProgressBar = null;
    target.tvBattery = null;
    target.tvVoltage = null;
    target.tvStatus = null;
    target.tvTemperature = null;
    target.bannerContainer = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers.
    btnCleanView.setOnClickListener(null);
    btnCleanView = null;
    llHotNewsView.setOnClickListener(null);
    llHotNewsView = null;
    addSpeedView.setOnClickListener(null);
    addSpeedView = null;
    deepCleanView.setOnClickListener(null);
    deepCleanView = null;
    softManagerView.setOnClickListener(null);
    softManagerView = null;
  }
}
