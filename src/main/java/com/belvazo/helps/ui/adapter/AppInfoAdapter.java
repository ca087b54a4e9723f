/*
 * Shows AppInfo rows in a RecyclerView and reports row taps as positions through its own
 * OnClickListener. The list starts as the one given to the constructor. loadUserApps scans on a
 * background thread and then, on the UI thread, replaces it with a new list holding only entries
 * whose isUserApp() is true. Screens read the current list through getList() to map a tapped
 * position to an app or to act on every app shown.
 */
package com.belvazo.helps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvazo.helps.R;
import com.belvazo.helps.ui.entity.AppInfo;
import com.belvazo.helps.ui.util.PhoneTool;
import com.belvazo.helps.ui.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for installed apps: icon, name, version and size. Used by the speed-up and the software
 * manager screens.
 */
public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.AppViewHolder> {
    private final Context ctx;
    /**
     * Not final because loadUserApps swaps in a new list object, so a reference taken from
     * getList() before a reload keeps the old contents.
     */
    private List<AppInfo> appList;
    private OnClickListener listener;

    public AppInfoAdapter(Context ctx, List<AppInfo> appList) {
        this.ctx = ctx;
        this.appList = appList;
    }

    public List<AppInfo> getList() {
        return appList;
    }

    /**
     * Reads the installed user apps from PhoneTool.getPackages off the main thread, then shows them.
     */
    public void loadUserApps(Activity activity) {
        // Each call starts its own thread, so PhoneTool.getPackages and the filtering run off the
        // main thread.
        new Thread(() -> {
            List<AppInfo> userApps = new ArrayList<>();
            for (AppInfo appInfo : PhoneTool.getPackages(activity)) {
                if (appInfo.isUserApp()) {
                    userApps.add(appInfo);
                }
            }
            activity.runOnUiThread(() -> {
                // The swap and notifyDataSetChanged run together on the UI thread, so RecyclerView
                // never sees a new size without the matching notify.
                appList = userApps;
                notifyDataSetChanged();
            });
        }).start();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_app_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, final int position) {
        AppInfo appInfo = appList.get(position);
        holder.mIvIcon.setImageDrawable(appInfo.getIcon());
        holder.mTvName.setText(appInfo.getName());
        // Concatenating with an empty string turns a null version into the text "null" rather than
        // handing null to setText.
        holder.mTvVersion.setText("" + appInfo.getVersion());
        holder.mTvSize.setText(Tool.getFormatSize(appInfo.getAppSize()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after the rows were bound still
                // receives the taps.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvVersion, mTvSize;

        AppViewHolder(@NonNull View view) {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mTvVersion = view.findViewById(R.id.tv_version);
            mTvSize = view.findViewById(R.id.tv_size);
        }
    }

    //定义接口回调，传递点击的位置
    public interface OnClickListener {
        /**
         * pos is the adapter position captured when the row was bound.
         */
        void onClick(int pos);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
