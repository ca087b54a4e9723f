/*
 * Links ImageVideoActivity's annotated fields and click handlers to the views of its layout. The
 * constructor finds each view by id under a root view, casts it to the field's type and assigns
 * it, then attaches click listeners that call the activity's handlers. unbind undoes all of this
 * and may be called only once.
 */
package com.belvazo.helps.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.dialog.MusicProgressBar;

public class ImageVideoActivity_ViewBinding implements Unbinder {
    private ImageVideoActivity target;

    private View viewBtnStop;
    private View viewIvBack;

    @UiThread
    public ImageVideoActivity_ViewBinding(ImageVideoActivity target) {
        // With no explicit root, lookups start from the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageVideoActivity_ViewBinding(final ImageVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type. The text argument
        // names the field in that error.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.exlist_video, "field 'mListView'", ExpandableListView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
        target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
        target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
        // Kept so that unbind can detach the listener.
        viewBtnStop = view;
        // Debounced, so taps in quick succession reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                // Both handlers are bound to the back view, so both run, in this order.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageVideoActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.mListView = null;
        target.tvPercent = null;
        target.llChangeBg = null;
        target.tvSpace = null;
        target.tvHint = null;
        target.tvTitle = null;
        target.btnStop = null;
        target.tvSize = null;

        // Listeners are detached as well, so the views no longer hold a reference to the activity.
        viewBtnStop.setOnClickListener(null);
        viewBtnStop = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
