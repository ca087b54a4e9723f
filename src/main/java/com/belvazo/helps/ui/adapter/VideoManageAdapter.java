/*
 * Binds a list of Video entries to grid cells: Glide loads a thumbnail from each entry's file, and
 * the check box mirrors its isCheck(). A tap on the cell or on the box reaches the listener with
 * the position and the opposite of the current state. The adapter changes no Video state itself.
 * update() swaps in a whole new list and redraws every cell.
 */
package com.belvazo.helps.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.entity.Video;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One grid cell per file: its thumbnail and a check box that shows the file's isCheck().
 */
public class VideoManageAdapter extends RecyclerView.Adapter<VideoManageAdapter.ViewHolder> {
    private final Context ctx;
    private List<Video> videoList;
    private OnClickListener listener;

    public VideoManageAdapter(Context ctx, List<Video> videoList) {
        this.ctx = ctx;
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Video video = videoList.get(position);
        // Glide loads from the File, so the thumbnail comes from the file on disk and is tied to
        // the adapter's context.
        Glide.with(ctx).load(video.getFile()).into(holder.mIvThumb);
        holder.mCheckBox.setChecked(video.isCheck());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener records the new state; the box then shows what the file holds.
                if (listener != null) {
                    // For an unchecked file the listener gets (position, true); if it does not
                    // call setCheck(true), the next line sets the box back to unchecked even
                    // though the tap toggled it.
                    listener.onClick(position, !video.isCheck());
                }
                holder.mCheckBox.setChecked(video.isCheck());
            }
        };
        holder.itemView.setOnClickListener(click);
        // The row and the box share one handler, so a tap on the box, which would otherwise only
        // toggle the box, goes through the listener too.
        holder.mCheckBox.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void update(List<Video> list) {
        // The adapter now holds the caller's list object itself, so later changes to that list
        // show once something notifies the adapter.
        videoList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(int position, boolean check);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvThumb;
        private CheckBox mCheckBox;

        ViewHolder(@NonNull View view) {
            super(view);
            mIvThumb = view.findViewById(R.id.iv_thumb);
            mCheckBox = view.findViewById(R.id.checkbox);
        }
    }
}
