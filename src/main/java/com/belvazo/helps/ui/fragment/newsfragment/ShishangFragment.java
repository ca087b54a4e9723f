/*
 * Shows the "shishang" news category as a vertical list. onCreateView takes the RecyclerView from
 * the view that BaseFragment provides and fires the request on a new thread, with this fragment as
 * the listener. onNewsSuccess then builds the layout manager and a NewsAdapter over the returned
 * list.
 */
package com.belvazo.helps.ui.fragment.newsfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseFragment;
import com.belvazo.helps.https.RequestManager;
import com.belvazo.helps.https.listener.OnNewsListener;
import com.belvazo.helps.ui.entity.News;
import com.belvazo.helps.ui.fragment.adapter.NewsAdapter;

import java.util.List;

public class ShishangFragment extends BaseFragment implements OnNewsListener {


    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter ;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The request runs on a separate thread, so creating the view does not wait for the
        // network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("shishang",ShishangFragment.this);
            }
        }).start();
        return view;
    }


    @Override
    public int getContentId() {
        // Supplies BaseFragment with the layout, which must contain the recyclerView id.
        return R.layout.fragment_news_child;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        // When data is null no adapter is set, so the list stays empty.
        if(data != null){

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(getContext(),data);
            // Setting the view cache to the item count keeps every off-screen row bound, so
            // scrolling back does not rebind it or reload its images and ad.
            mRecyclerView.setItemViewCacheSize(data.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    /**
     * Failures are ignored, so the list stays empty.
     */
    @Override
    public void onNewsFail(int error, String msg) {

    }
}
