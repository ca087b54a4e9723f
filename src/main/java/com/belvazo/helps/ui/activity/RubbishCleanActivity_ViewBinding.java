/*
 * Connects RubbishCleanActivity's layout to its fields and click handler. The constructor looks up
 * each view by id and stores it in the activity. Clicks from four check boxes, the stop button,
 * the back image and the iv_shenduClear image all go to the single onViewClicked method. Clickable
 * views are also kept in this binding's own fields so unbind can detach their listeners later.
 * unbind is meant to run once after construction: it nulls the activity's view fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class RubbishCleanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RubbishCleanActivity target;

  /**
   * Kept only so unbind can remove the listener set on cb_cache; the other View fields below serve
   * the same purpose for their own views.
   */
  private View cacheCheckView;

  private View uninstallCheckView;

  private View adCheckView;

  private View packageCheckView;

  private View stopButtonView;

  private View backView;

  private View shenduClearView;

  @UiThread
  public RubbishCleanActivity_ViewBinding(RubbishCleanActivity activity) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RubbishCleanActivity_ViewBinding(final RubbishCleanActivity activity, View source) {
    this.target = activity;

    View view;
    // findRequiredView throws if cb_cache is absent from source; the message string names the
    // field and method so that failure points at this binding.
    view = Utils.findRequiredView(source, R.id.cb_cache, "field 'cbCache' and method 'onViewClicked'");
    activity.cbCache = Utils.castView(view, R.id.cb_cache, "field 'cbCache'", CheckBox.class);
    cacheCheckView = view;
    // DebouncingOnClickListener forwards to doClick only when no other debounced click is pending,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rlCacheLayout = Utils.findRequiredViewAsType(source, R.id.rl_cache_layout, "field 'rlCacheLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_uninstall, "field 'cbUninstall' and method 'onViewClicked'");
    activity.cbUninstall = Utils.castView(view, R.id.cb_uninstall, "field 'cbUninstall'", CheckBox.class);
    uninstallCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rlUninstallLayout = Utils.findRequiredViewAsType(source, R.id.rl_uninstall_layout, "field 'rlUninstallLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_ad, "field 'cbAd' and method 'onViewClicked'");
    activity.cbAd = Utils.castView(view, R.id.cb_ad, "field 'cbAd'", CheckBox.class);
    adCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'rlAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_package, "field 'cbPackage' and method 'onViewClicked'");
    activity.cbPackage = Utils.castView(view, R.id.cb_package, "field 'cbPackage'", CheckBox.class);
    packageCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rlPackageLayout = Utils.findRequiredViewAsType(source, R.id.rl_package_layout, "field 'rlPackageLayout'", RelativeLayout.class);
    // Views from here to tvClear are assigned as fields only, with no click handler, so nothing
    // about them is stored for unbind.
    activity.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    activity.mLChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'mLChangeBg'", LinearLayout.class);
    activity.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    activity.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    activity.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    activity.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // iv_back has no activity field; the view is looked up only so it can carry the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Like iv_back, iv_shenduClear is bound for clicks only; every handler in this constructor
    // ends in the same onViewClicked, which has to tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_shenduClear, "method 'onViewClicked'");
    shenduClearView = view;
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
    // The target is copied to a local and cleared before any other work, so a second unbind hits
    // the exception instead of nulling fields twice.
    RubbishCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's references lets the views be released with the layout; any activity
    // code that reads them after unbind sees null.
    target.cbCache = null;
    target.rlCacheLayout = null;
    target.cbUninstall = null;
    target.rlUninstallLayout = null;
    target.cbAd = null;
    target.rlAdLayout = null;
    target.cbPackage = null;
    target.rlPackageLayout = null;
    target.tvNumber = null;
    target.mLChangeBg = null;
    target.tvFormat = null;
    target.llClean = null;
    target.tvClear = null;
    target.btnStop = null;

    // Listeners are removed before the fields are cleared, because each anonymous listener holds
    // the activity and would otherwise keep it reachable from the view.
    cacheCheckView.setOnClickListener(null);
    cacheCheckView = null;
    uninstallCheckView.setOnClickListener(null);
    uninstallCheckView = null;
    adCheckView.setOnClickListener(null);
    adCheckView = null;
    packageCheckView.setOnClickListener(null);
    packageCheckView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    shenduClearView.setOnClickListener(null);
    shenduClearView = null;
  }
}
