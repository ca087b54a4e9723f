/*
 * Drives an expandable list of video groups in which each group row shows a title and a select-all
 * box, and each group has one child row holding a three-column grid of all its videos through a
 * VideoManageAdapter. Taps in a grid come back with group, index and new state through the
 * OnClickListener from setExpandOnClick, and taps on a group box go to the OnGroupListener from
 * setGroupOnClick. Group boxes are recomputed from the videos' flags each time getGroupView runs,
 * and update_check posts a full refresh through mDataHandler once every video in a group is
 * checked. gData and iData are indexed in step, one title and one video list per group.
 */
package com.belvazo.helps.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {
    private int childIndex = -1;
    //父group
    private ArrayList<String> gData;
    //子item的数据
    private ArrayList<ArrayList<Video>> iData;
    private Context mContext;
    private VideoManageAdapter videoManageAdapter;
    private OnClickListener listener;
    private OnGroupListener groupListener;

    public MyBaseExpandableListAdapter(ArrayList<String> gData, ArrayList<ArrayList<Video>> iData, Context mContext) {
        this.gData = gData;
        this.iData = iData;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, because the child view is the whole grid, not a single video.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Video getChild(int groupPosition, int childPosition) {
        // childPosition can only be 0 here, so this gives the group's first video.
        return iData.get(groupPosition).get(childPosition);
    }
    /**
     * 返回false，表示ID不稳定
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
    /**
     * 返回父窗体正常状态的视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        // A new row is inflated and its views are stored in the tag once. Recycled rows take them
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable, parent, false);
            holder = new ViewHolderGroup();
            holder.tv_group_name = convertView.findViewById(R.id.tv_expandable_title);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.linearLayout = convertView.findViewById(R.id.ll_expandable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        if (gData.size() > 0) {
            holder.tv_group_name.setText(gData.get(groupPosition));
        }
        //全选
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupListener != null) {
                    groupListener.onClick(groupPosition, holder.checkBox.isChecked());
                }
            }
        });

        //自动判断是否选中
        if (iData.size() > 0) {
            // The box is checked only if every video in the group is checked; an empty group
            // leaves it unchecked.
            holder.checkBox.setChecked(false);
            // Example: with flags true, true, false, indexes 0 and 1 pass, index 2 fails and the
            // box stays unchecked. With all three true, index 2 is the last one and sets the box.
            for (int i = 0; i < iData.get(groupPosition).size(); i++) {
                if (!iData.get(groupPosition).get(i).isCheck()) {
                    holder.checkBox.setChecked(false);
                    break;
                } else {
                    if (i == iData.get(groupPosition).size() - 1) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 返回子窗体正常状态的视图
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Log.e("kd", "child========================");
        // convertView is ignored: each call inflates a new child row and builds a new grid adapter
        // over this group's video list.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, parent, false);
        ViewHolderItem item = new ViewHolderItem();
        item.mRecyclerView = convertView.findViewById(R.id.recyclerView);
        videoManageAdapter = new VideoManageAdapter(mContext, iData.get(groupPosition));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        item.mRecyclerView.setLayoutManager(gridLayoutManager);
        item.mRecyclerView.setAdapter(videoManageAdapter);
        // The cache size equals the video count, so with 12 videos up to 12 off-screen cells are
        // kept rather than rebound.
        item.mRecyclerView.setItemViewCacheSize(iData.get(groupPosition).size());
        videoManageAdapter.setListener(new VideoManageAdapter.OnClickListener() {
            @Override
            public void onClick(int childPosition, boolean check) {
                //点击item回调  监听子list项的位置
                if (listener != null) {
                    // The grid position indexes iData.get(groupPosition), so callers get the group
                    // and an index into the same nested list.
                    listener.onClick(groupPosition, childPosition, check);
                }
            }
        });
        convertView.setTag(item);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list selection, and taps on videos are handled inside the grid
        // instead.
        return false;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which change when groups move, matching hasStableIds returning
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //设置子项点击监听
    public void setExpandOnClick(OnClickListener listener) {
        this.listener = listener;
    }

    //设置父项全选监听
    public void setGroupOnClick(OnGroupListener listener) {
        this.groupListener = listener;
    }

    public void update(List<Video> list) {
        // The field is null until getChildView has run once. After that, only the most recently
        // built grid is updated.
        videoManageAdapter.update(list);
    }

    //全部选中时刷新数据
    public void update_check(int group) {
        // Example: in a group of 4, all checked, the count reaches 4 at i = 3 and one message is
        // posted. With only 3 checked, or an empty group, nothing is posted.
        int checkedCount = 0;
        for (int i = 0; i < iData.get(group).size(); i++) {
            if (iData.get(group).get(i).isCheck()) {
                checkedCount++;
                if (checkedCount == iData.get(group).size()) {
                    mDataHandler.obtainMessage(0).sendToTarget();
                }
            }
        }
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * adapter. notifyDataSetChanged then makes getGroupView recompute every group box.
     */
    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //刷新所有数据
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    //定义接口回调，传递消息
    public interface OnClickListener {
        void onClick(int group, int pos, boolean check);
    }

    public interface OnGroupListener {
        void onClick(int group, boolean check);
    }

    private static class ViewHolderGroup {
        private TextView tv_group_name;
        private LinearLayout linearLayout;
        private CheckBox checkBox;
    }

    private static class ViewHolderItem {
        private RecyclerView mRecyclerView;
    }
}
