/*
 * Connects RubbishScanActivity's layout to its fields: the constructor finds eight views by id,
 * assigns them, and routes clicks on btn_stop and iv_back to onViewClicked. Those two click views
 * are also held here so unbind can detach their listeners. unbind nulls the activity's view
 * fields, and calling it a second time throws IllegalStateException.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class RubbishScanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a repeated call.
   */
  private RubbishScanActivity target;

  private View stopButtonView;

  private View backView;

  @UiThread
  public RubbishScanActivity_ViewBinding(RubbishScanActivity activity) {
    // Binds against the decor view, so the activity's content must be set first, or the required
    // lookups throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RubbishScanActivity_ViewBinding(final RubbishScanActivity activity, View source) {
    this.target = activity;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the message names the field so the failure points at this binding.
    activity.ivCircleScan = Utils.findRequiredViewAsType(source, R.id.iv_circle_scan, "field 'ivCircleScan'", ImageView.class);
    activity.ivCacheRubbish = Utils.findRequiredViewAsType(source, R.id.iv_cache_rubbish, "field 'ivCacheRubbish'", ImageView.class);
    activity.ivUninstallResidual = Utils.findRequiredViewAsType(source, R.id.iv_uninstall_residual, "field 'ivUninstallResidual'", ImageView.class);
    activity.ivAdRubbish = Utils.findRequiredViewAsType(source, R.id.iv_ad_rubbish, "field 'ivAdRubbish'", ImageView.class);
    activity.ivInstallPackage = Utils.findRequiredViewAsType(source, R.id.iv_install_package, "field 'ivInstallPackage'", ImageView.class);
    activity.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    activity.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    activity.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    activity.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    stopButtonView = view;
    // Clicks pass through DebouncingOnClickListener, so a quick double tap on the stop button
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // iv_back has no field in the activity; it is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null-checked release helpers do nothing for these views.
    target.ivCircleScan = null;
    target.ivCacheRubbish = null;
    target.ivUninstallResidual = null;
    target.ivAdRubbish = null;
    target.ivInstallPackage = null;
    target.tvTotalSize = null;
    target.tvFormat = null;
    target.tvScan = null;
    target.btnStop = null;

    // Listeners are removed before the references, since each one holds the activity.
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
