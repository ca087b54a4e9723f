/*
 * Adapts a list of news items into RecyclerView rows built from item_news, showing each item's
 * title, author name and three thumbnails. onCreateViewHolder inflates a row and wraps its views
 * in a ViewHolder. onBindViewHolder records the row as the last bound one, fills its images and ad
 * slot through setGlide, sets the text, and makes a tap open NewsWebActivity with that item's url.
 * The list passed to the constructor is used directly, and positions index into it.
 */
package com.belvazo.helps.ui.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.zhangying.adhelper.ADHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ui.activity.NewsWebActivity;
import com.belvazo.helps.ui.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder>{

    /**
     * Backs every lookup by position, and getItemCount returns its size, so the list must not be
     * null.
     */
    private List<News.ResultBean.Data> mNewsList;
    private Context context;
    /**
     * Holds the most recently bound row, paired with lastPosition; both are overwritten on every
     * onBindViewHolder call.
     */
    private ViewHolder lastHolder;


    private Activity activity;
    private int lastPosition ;

    public NewsAdapter(Context context,List<News.ResultBean.Data> list){
        // A Handler built with no Looper argument binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one (such as the main thread) or it throws. On
        // a message whose what is 1 it re-runs setGlide for the last bound row.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        setGlide(lastHolder,lastPosition);
                        break;
                }
                super.handleMessage(msg);
            }
        };
        this.context = context;
        mNewsList = list;
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * Fills the three image views for the item at position and then sets up the ad slot. The only
     * difference between the two branches is sizing: both load the same three URLs.
     */
    public void setGlide(@NonNull final ViewHolder holder, final int position ){

        //判断图片显示类型
        if(mNewsList.get(position).getThumbnail_pic_s() != null && mNewsList.get(position).getThumbnail_pic_s02() != null && mNewsList.get(position).getThumbnail_pic_s03() != null ){
            // When all three thumbnail URLs are present, each image gets a fixed 350 by 350 pixel
            // size with margins of 1 left, 1 top, 2 right and 1 bottom. Otherwise the images keep
            // the sizes from item_news.
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(350, 350);
            ll1.setMargins(1, 1, 2, 1);
            holder.mNews_iv1.setLayoutParams(ll1);

            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(350, 350);
            ll2.setMargins(1, 1, 2, 1);
            holder.mNews_iv2.setLayoutParams(ll2);

            LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(350, 350);
            ll3.setMargins(1, 1, 2, 1);
            holder.mNews_iv3.setLayoutParams(ll3);


            // With the disk cache off and the memory cache skipped, every bind fetches the image
            // again, including rebinding the same row after scrolling.
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //禁用磁盘缓存
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv1);

            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //禁用磁盘缓存
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv2);


            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //禁用磁盘缓存
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv3);


        }else{
            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //禁用磁盘缓存
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv1);

            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //禁用磁盘缓存
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv2);


            Glide.with(context).load(mNewsList.get(position).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //禁用磁盘缓存
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv3);

        }

        // An ad is requested only for even positions (0, 2, 4 and so on). Position 0 is even too,
        // so both branches make the same call. An odd row drops any ad left from an earlier bind.
        if(position == 0){
            // The cast requires the adapter's context to be an Activity, or it throws a
            // ClassCastException.
            ADHelper.getInstance().showInfoAD((Activity) context,holder.mADLayout,0);

        }else{
            if(position%2 == 0 ){
                ADHelper.getInstance().showInfoAD((Activity) context,holder.mADLayout,0);

            }else{
                // A recycled holder may still hold an ad from an even row it showed before.
                holder.mADLayout.removeAllViews();
            }

        }
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,final int position) {
        // Recorded before anything else so that the handler's case 1 refers to this row.
        lastHolder = holder;
        lastPosition = position;

        setGlide(holder,position);

        holder.mNews_title.setText(mNewsList.get(position).getTitle());
        holder.mNews_author_name.setText(mNewsList.get(position).getAuthor_name());

        // Each bind replaces the holder's listener, so a reused holder never opens the previous
        // item. The listener reads the position captured at bind time.
        holder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsWebActivity.class);
                // The article address is passed under the key "url".
                intent.putExtra("url",mNewsList.get(position).getUrl());
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder ;
    }

    /**
     * Looks up the row's views once so that each bind can reuse them; the ids must exist in
     * item_news.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mNews_title;
        private TextView mNews_author_name;
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private FrameLayout mADLayout;

        private LinearLayout mLl_news;

        public ViewHolder(@NonNull View view){
            super(view);
            this.mNews_title = view.findViewById(R.id.tv_news_title);
            this.mNews_author_name = view.findViewById(R.id.tv_author_name);
            this.mNews_iv1 = view.findViewById(R.id.iv_news_1) ;
            this.mNews_iv2 = view.findViewById(R.id.iv_news_2);
            this.mNews_iv3 = view.findViewById(R.id.iv_news_3);
            this.mLl_news = view.findViewById(R.id.ll_news);
            this.mADLayout = view.findViewById(R.id.frame_ad);
        }
    }





}
