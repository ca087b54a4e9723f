/*
 * Connects SettingFragment's six annotated fields and its click handler to views under the given
 * root. The two text views and the ad container are looked up and type-checked directly. Each of
 * the three rows is found, cast, stored in a ClickView field and given a listener that calls
 * onViewClicked. A missing id makes the constructor fail with the quoted field description. unbind
 * clears the fields and listeners once and throws if called again.
 */
package com.belvazo.helps.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Each row view is kept so that unbind can detach its listener; the text views and the ad
   * container need no such field because they have no listener.
   */
  private View yonghuClickView;
  private View yinsiClickView;
  private View problemClickView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. The clickable rows below
    // instead keep the raw view for their listener.
    target.appCode = Utils.findRequiredViewAsType(source, R.id.tv_app_code, "field 'appCode'", TextView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_yonghu, "field 'rl_yonghu' and method 'onViewClicked'");
    target.rl_yonghu = Utils.castView(view, R.id.rl_yonghu, "field 'rl_yonghu'", RelativeLayout.class);
    yonghuClickView = view;
    // Debounced: after a click, further clicks on any debounced view are ignored until its posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "field 'rl_yinsi' and method 'onViewClicked'");
    target.rl_yinsi = Utils.castView(view, R.id.rl_yinsi, "field 'rl_yinsi'", RelativeLayout.class);
    yinsiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem, "field 'rl_problem' and method 'onViewClicked'");
    target.rl_problem = Utils.castView(view, R.id.rl_problem, "field 'rl_problem'", RelativeLayout.class);
    problemClickView = view;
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
    SettingFragment target = this.target;
    // Guards against a double unbind; the target is nulled right after, so a second call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appCode = null;
    target.appName = null;
    target.flAd = null;
    target.rl_yonghu = null;
    target.rl_yinsi = null;
    target.rl_problem = null;

    // Detaching the listeners breaks the path from the row views back to the fragment through the
    // anonymous listeners.
    yonghuClickView.setOnClickListener(null);
    yonghuClickView = null;
    yinsiClickView.setOnClickListener(null);
    yinsiClickView = null;
    problemClickView.setOnClickListener(null);
    problemClickView = null;
  }
}
