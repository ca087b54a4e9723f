/*
 * ButterKnife binding for CesuActivity: the constructor looks up the required delay label and back
 * icon in the source view and wires a debounced click to the activity's handler; unbind undoes
 * both.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;

/**
 * Binding for CesuActivity. It fills tvDelay and routes clicks on iv_back to
 * onViewClicked().
 */
public class CesuActivity_ViewBinding implements Unbinder {
  private CesuActivity target;

  private View viewIvBack;

  @UiThread
  public CesuActivity_ViewBinding(CesuActivity target) {
    // The one-argument form searches from the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CesuActivity_ViewBinding(final CesuActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type, naming the field in the message.
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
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
    CesuActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelay = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
