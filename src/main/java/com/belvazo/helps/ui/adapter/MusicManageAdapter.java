/*
 * Shows music files in a RecyclerView, mixed with ad rows, where each file row gives its name,
 * last-modified date and size plus a check box. getItemViewType turns each Music's type into a
 * view type, onCreateViewHolder inflates the ad layout for types 1 and 2 or the music row for 0,
 * and onBindViewHolder fills the row. A click on a file row or on its box sends the position and
 * the flipped check state to the listener from setListener. The adapter never writes the Music's
 * own flag, so any change to it has to come from the caller's side.
 */
package com.belvazo.helps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.UIUtils;
import com.belvazo.helps.ui.entity.Music;
import com.belvazo.helps.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MusicManageAdapter extends RecyclerView.Adapter {
    private final Context ctx;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, and ad entries sit in it beside music entries, so list
     * indexes are adapter positions.
     */
    private List<Music> musicList;
    private final int w;
    private OnClickListener listener;

    public MusicManageAdapter(Context ctx, List<Music> musicList) {
        super();
        this.ctx = ctx;
        this.musicList = musicList;
        inflater = LayoutInflater.from(ctx);
        w = UIUtils.px2dip(ctx, UIUtils.getScreenWidth(ctx));
    }

    /*
     * 获取文件最后修改时间
     */
    private String getFileTime(File file) {
        // The stream is opened only as a check: if the file can't be opened, the exception is
        // caught and null is returned, so the date view gets no text.
        FileInputStream fis = null;
        String strTime = null;
        try {
            fis = new FileInputStream(file);
            // Gives a zero-padded year-month-day string in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            strTime = sdf.format(new Date(file.lastModified()));
            System.out.println("文件文件创建时间" + strTime);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strTime;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 pass through as the two ad view types, and any other value, 0 included,
        // becomes 0, the music row, so onCreateViewHolder's null branch is not reached from here.
        int type = musicList.get(position).getType();
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //穿山甲广告
        if (holder instanceof AdJRTTViewHolder) {
            AdJRTTViewHolder adHolder = (AdJRTTViewHolder) holder;
            // Rows of the first ad type are filled only when this flag is true. The second ad type below is
            // filled unconditionally.
            if (Constants.AD_JRTT_ON) {
                // The Context given to the constructor must be an Activity whenever ad rows exist,
                // or this cast throws.
                ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
            }
        }
        //广点通广告
        if (holder instanceof AdTencentViewHolder) {
            AdTencentViewHolder adHolder = (AdTencentViewHolder) holder;
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
        }

        //常规音乐
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Both click handlers below capture this position and this Music as they are at bind
            // time.
            final Music music = musicList.get(position);
            File file = music.getFile();
            normalViewHolder.mTvName.setText(file.getName());
            // getFileTime may return null for a file it can't open.
            normalViewHolder.mTvDate.setText(getFileTime(file));
            normalViewHolder.mTvSize.setText(Tool.getFormatSize(file.length()));
            normalViewHolder.mCheckBox.setChecked(music.isCheck());
            ////点击监听
            normalViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = music.isCheck();
                    Log.e("debug", "check = " + check);
                    if (listener != null) {
                        listener.onClick(position, !check);
                        normalViewHolder.mCheckBox.setChecked(!check);
                    }
                }
            });
            ////Checkbox监听
            normalViewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = music.isCheck();
                    Log.e("debug", "check = " + check);
                    if (listener != null) {
                        listener.onClick(position, !check);
                        normalViewHolder.mCheckBox.setChecked(!check);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Ad entries are counted too, because they are items of the same list.
        return musicList.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Both ad view types use the same layout, and only the holder class differs, which
                // picks the branch taken in onBindViewHolder.
                return new AdJRTTViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case 2:
                return new AdTencentViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case 0:
                return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_musics, parent, false));
            default:
                break;
        }
        return null;
    }


    private class AdJRTTViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mLayout;

        public AdJRTTViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.item_ad_layout);
        }
    }

    private class AdTencentViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mLayout;

        public AdTencentViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.item_ad_layout);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName, mTvDate, mTvSize;
        private LinearLayout mLayout;
        private CheckBox mCheckBox;

        public NormalViewHolder(@NonNull View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvSize = view.findViewById(R.id.tv_size);
            mLayout = view.findViewById(R.id.item_music_layout);
            mCheckBox = view.findViewById(R.id.checkbox);
        }
    }


    //定义接口回调，传递消息
    public interface OnClickListener {
        /**
         * check is the state the item should take after the click, the opposite of its flag at
         * click time.
         */
        void onClick(int pos, boolean check);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops click reporting.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
