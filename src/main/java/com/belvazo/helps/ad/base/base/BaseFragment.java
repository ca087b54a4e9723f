/*
 * Fragment base: inflates the layout from getContentId without attaching it, then, once the view
 * exists, runs the subclass hooks in a fixed order, each given the saved state.
 */
package com.belvazo.helps.ad.base.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getContentId(). The subclasses bind their views on it after onCreateView returns, so
 * the init steps run from onViewCreated: initView, initData, initListener, initEvent, afterInit.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself; attaching here would add it twice.
        return inflater.inflate(getContentId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every hook is empty by default, so a subclass overrides only the ones it needs;
        // savedInstanceState is null on a fresh start.
        initView(savedInstanceState);
        initData(savedInstanceState);
        initListener(savedInstanceState);
        initEvent(savedInstanceState);
        afterInit(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void initEvent(Bundle savedInstanceState) {
    }

    protected void afterInit(Bundle savedInstanceState) {
    }
}
