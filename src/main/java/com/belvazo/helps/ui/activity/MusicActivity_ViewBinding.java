/*
 * Binds MusicActivity's eight view fields by id through ButterKnife and routes clicks on the back
 * icon and the clean layout to onViewClicked. The two clickable views are kept so unbind can
 * remove their listeners after nulling the fields; unbind may run once, and a second call throws.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  /**
   * Held only so unbind can detach the click listeners set in the constructor.
   */
  private View toolBackView;
  private View llCleanView;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is found once, cast to ImageView for the field, and the same view gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tool_back, "field 'mBarBack' and method 'onViewClicked'");
    target.mBarBack = Utils.castView(view, R.id.tool_back, "field 'mBarBack'", ImageView.class);
    toolBackView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which suppresses repeats in
    // quick succession, and reach onViewClicked with the tapped view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_title_left, "field 'mBarTitle'", TextView.class);
    target.mTvTotalChoose = Utils.findRequiredViewAsType(source, R.id.tv_total_choose, "field 'mTvTotalChoose'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvChooseHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'mTvChooseHint'", TextView.class);
    // The clean layout is wired the same way, so both ids share one handler method.
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'mClearLayout' and method 'onViewClicked'");
    target.mClearLayout = Utils.castView(view, R.id.ll_clean, "field 'mClearLayout'", LinearLayout.class);
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'rlToolLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarBack = null;
    target.mBarTitle = null;
    target.mTvTotalChoose = null;
    target.mRecyclerView = null;
    target.mTvHint = null;
    target.mTvChooseHint = null;
    target.mClearLayout = null;
    target.rlToolLayout = null;

    // Listeners are removed so the views no longer call into the released activity.
    toolBackView.setOnClickListener(null);
    toolBackView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
  }
}
