/*
 * Shows package archive files in a RecyclerView alongside ad rows, each file row giving the app
 * icon, label and version read from the archive, the file size and a check box. View types come
 * from each Package's type: 1 and 2 are ad rows and anything else is the package row.
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it, asking the
 * PackageManager taken once in the constructor to parse the archive on every bind. A click on a
 * row or on its box sends the position and the flipped check state to the listener from
 * setListener. The Package's own flag is never changed here.
 */
package com.belvazo.helps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ad.util.UIUtils;
import com.belvazo.helps.ui.entity.Package;
import com.belvazo.helps.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PackageManageAdapter extends RecyclerView.Adapter {
    public static final int ad = 0;
    public static final int normal = 1;
    private final Context ctx;
    private final LayoutInflater inflater;
    /**
     * Held by reference, with ad entries mixed in, so its indexes are the adapter positions.
     */
    private List<Package> packageList;
    private final int w;
    private final PackageManager mPackageManager;
    private OnClickListener listener;

    public PackageManageAdapter(Context ctx, List<Package> packageList) {
        super();
        this.ctx = ctx;
        this.packageList = packageList;
        // Taken once and reused for every bind, since each package row parses its archive through
        // it.
        this.mPackageManager = ctx.getPackageManager();
        inflater = LayoutInflater.from(this.ctx);
        w = UIUtils.px2dip(ctx, UIUtils.getScreenWidth(ctx));
    }

    /*
     * 获取文件最后修改时间
     */
    private String getFileTime(File file) {
        FileInputStream fis = null;
        String strTime = null;
        try {
            fis = new FileInputStream(file);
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
        // Types 1 and 2 pass through as the two ad view types, and any other value becomes 0, the
        // package row, so onCreateViewHolder always finds a case.
        int type = packageList.get(position).getType();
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
            // Both ad types are filled the same way here with no on/off flag, and the
            // constructor's Context must be an Activity, or this cast throws.
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
        }
        //广点通广告
        if (holder instanceof AdTencentViewHolder) {
            AdTencentViewHolder adHolder = (AdTencentViewHolder) holder;
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
        }

        //安装包
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            final Package pkg = packageList.get(position);
            // This parses the archive without installing it. info is null for a file that is not a
            // readable package; the icon, name and version are then cleared, so a recycled row
            // shows none of an earlier package's.
            PackageInfo info = mPackageManager.
                    getPackageArchiveInfo(pkg.getFile().getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Pointing both source paths at the archive lets getApplicationIcon and
                // getApplicationLabel load resources from the uninstalled file.
                appInfo.sourceDir = pkg.getFile().getAbsolutePath();
                appInfo.publicSourceDir = pkg.getFile().getAbsolutePath();
                normalViewHolder.mIvIcon.setImageDrawable(mPackageManager.getApplicationIcon(appInfo));
                // Concatenating with an empty string hands setText a String built from
                // versionName.
                normalViewHolder.mTvVersion.setText("" + info.versionName);
                normalViewHolder.mTvName.setText(mPackageManager.getApplicationLabel(appInfo));
            } else {
                normalViewHolder.mIvIcon.setImageDrawable(null);
                normalViewHolder.mTvVersion.setText("");
                normalViewHolder.mTvName.setText("");
            }
            File file = pkg.getFile();
            // The size comes from the archive's byte count, which File.length() reports as 0 for a
            // missing file.
            normalViewHolder.mTvSize.setText(Tool.getFormatSize(file.length()));
            // The box mirrors the model flag on every bind, so a recycled row never keeps another
            // package's state.
            normalViewHolder.mCheckBox.setChecked(pkg.isCheck());
            ////点击监听
            normalViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = pkg.isCheck();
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
                    boolean check = pkg.isCheck();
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
        // Ad entries count as items because they share the list.
        return packageList.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Both ad view types use the same layout, and only the holder class differs, which
                // decides the branch taken in onBindViewHolder.
                return new AdJRTTViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case 2:
                return new AdTencentViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case 0:
                // View type 0 is the package row, the type getItemViewType gives to every non-ad
                // entry.
                return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_package, parent, false));
            default:
                break;
        }
        return null;
    }


    /**
     * Holds the frame that ADHelper fills with an ad on each bind.
     */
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
        private ImageView mIvIcon;
        private TextView mTvName, mTvVersion, mTvSize;
        private LinearLayout mLayout;
        private CheckBox mCheckBox;

        /**
         * The ids must exist in item_package, since each view found here is used on every bind
         * without a null check.
         */
        public NormalViewHolder(@NonNull View view) {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mTvVersion = view.findViewById(R.id.tv_version);
            mTvSize = view.findViewById(R.id.tv_size);
            mLayout = view.findViewById(R.id.item_package_layout);
            mCheckBox = view.findViewById(R.id.checkbox);
        }
    }


    //定义接口回调，传递消息
    public interface OnClickListener {
        /**
         * check is the state the package should take after the click, the opposite of its flag at
         * click time.
         */
        void onClick(int pos, boolean check);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops clicks from being
     * reported or shown in the box.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
