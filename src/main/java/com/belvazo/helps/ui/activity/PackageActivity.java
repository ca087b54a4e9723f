/*
 * Scans external storage on a worker thread for .apk files, hands the result to the main thread
 * through a Handler, inserts ad rows, and lets the user pick and delete files. A storage gauge
 * climbs toward the used-space percent by re-posting handler messages to itself. packageList is
 * shared with the adapter and is only changed on the main thread, while stopThread, set in
 * onDestroy, cuts the scan short and holds back its result.
 */
package com.belvazo.helps.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ui.adapter.PackageManageAdapter;
import com.belvazo.helps.ui.dialog.DeleteDialog;
import com.belvazo.helps.ui.dialog.MusicProgressBar;
import com.belvazo.helps.ui.entity.Package;
import com.belvazo.helps.ui.util.ChangeColorUtil;
import com.belvazo.helps.ui.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the .apk files on external storage in the background, lists them with ad rows placed as
 * MusicActivity places them, and deletes the chosen ones.
 */
public class PackageActivity extends BaseActivity {
    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;
    @BindView(R.id.tv_quan)
    TextView mTvQuan;
    @BindView(R.id.checkbox_all_choose)
    CheckBox mCheckboxAllChoose;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_cleanAll)
    Button mBtnCleanAll;
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_size)
    TextView tvSize;

    /**
     * Rows in display order: type 0 rows are treated as files, and ad rows get type 1 or 2. The
     * adapter reads this same list, so every change is followed by a notify call.
     */
    private List<Package> packageList = new ArrayList<>();
    private PackageManageAdapter mAdapter;
    /**
     * Number of chosen file rows, recomputed by updateChoose; the clean button checks it before
     * offering to delete.
     */
    private int chooseSize = 0;
    /**
     * Target percent that the gauge climbs to.
     */
    private int mPercent;
    /**
     * Next ad type when alternating; it flips between 1 and 2 and keeps its value between calls.
     */
    private int adFlg = 1;
    /**
     * volatile because the scan thread reads it while onDestroy writes it on the main thread.
     */
    private volatile boolean stopThread = false;

    /**
     * Message 0 steps the storage gauge (obj is the percent) up to mPercent every 50 ms; message 1
     * carries the files the scan found.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The colour is interpolated in three bands of the percent (up to 33, 34 to
                    // 66, above 66). For example, 50 falls in the middle band at fraction (50 -
                    // 33) / 33, about 0.52.
                    int percent = (int) msg.obj;
                    progress.setProgress(percent);
                    int color = ChangeColorUtil.evaluate(percent / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
                    if (33 < percent && percent <= 66) {
                        color = ChangeColorUtil.evaluate((percent - 33) / 33.0f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
                    }
                    if (66 < percent) {
                        // The last band divides by 34, so 100 maps to fraction 1.0.
                        color = ChangeColorUtil.evaluate((percent - 66) / 34.0f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
                    }
                    tvPercent.setText(percent + "%");
                    llChangeBg.setBackgroundColor(color);
                    // Re-posting percent + 1 every 50 ms moves the gauge one step at a time, so
                    // going from 0 to 60 takes about 3 seconds.
                    if (percent < mPercent) {
                        sendMessageDelayed(obtainMessage(0, percent + 1), 50);
                    }
                    break;
                case 1:
                    // This message is sent at most once per scan, after the worker has finished.
                    packageList.addAll((List<Package>) msg.obj);
                    // The count is taken before addAdRows, so ad rows stay out of the shown total.
                    int count = packageList.size();
                    addAdRows();
                    mAdapter.notifyDataSetChanged();
                    tvSize.setText("扫描发现" + count + "个安装包");
                    showHint(count);
                    break;
            }
        }
    };

    /**
     * Walks depth-first; listFiles returns null for a plain file or an unreadable directory, which
     * is how files are told apart from folders.
     */
    private void scan(File file, List<Package> found) {
        File[] files = file.listFiles();
        if (files != null) {
            // Checking stopThread at each entry lets onDestroy end a long walk early.
            for (int i = 0; i < files.length && !stopThread; i++) {
                scan(files[i], found);
            }
        } else if (file.isFile() && file.getName().endsWith(".apk")) {
            Package entity = new Package();
            entity.setFile(file);
            found.add(entity);
        }
    }

    /**
     * Same rule as MusicActivity.initListView: order 3 inserts only type 2 rows, order 4 only
     * type 1 (at most 3 rows), any other order alternates (at most 6), at FIRST_AD_POSITION +
     * ITEMS_PER_AD * i while that index is below the growing size.
     */
    private void addAdRows() {
        // Each insert grows the list, and the index bound is checked against the new size. For
        // example, with indices 2 and 7 and six files, the first insert makes seven rows, and
        // index 7 is not below 7, so the loop stops.
        int order = Constants.AD_SHOW_ORDER;
        int max = (order == 3 || order == 4) ? 3 : 6;
        for (int i = 0; i < max; i++) {
            int index = MusicActivity.FIRST_AD_POSITION + MusicActivity.ITEMS_PER_AD * i;
            if (index >= packageList.size()) {
                break;
            }
            Package e = new Package();
            if (order == 3) {
                e.setType(2);
            } else if (order == 4) {
                e.setType(1);
            } else {
                e.setType(adFlg);
                // Because adFlg is a field, the alternation continues from where the previous call
                // stopped.
                adFlg = adFlg == 1 ? 2 : 1;
            }
            // Inserting shifts later rows to the right, so each index already counts the ad rows
            // placed before it.
            packageList.add(index, e);
        }
    }

    private void showHint(int count) {
        if (count == 0) {
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText("没有可以清理的安装包");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts the chosen files and keeps the hint and the choose-all box in step with them. Returns
     * the number of files listed, ad rows left out.
     */
    private int updateChoose() {
        int files = 0;
        chooseSize = 0;
        for (Package p : packageList) {
            if (p.getType() == 0) {
                files++;
                if (p.isCheck()) {
                    chooseSize++;
                }
            }
        }
        mTvChooseHint.setText("(" + chooseSize + "个)");
        // files > 0 keeps the box unticked on an empty list, where 0 == 0 would otherwise tick it.
        mCheckboxAllChoose.setChecked(files > 0 && chooseSize == files);
        return files;
    }

    private void chooseAll(boolean check) {
        for (Package p : packageList) {
            // Ad rows keep their check state untouched.
            if (p.getType() == 0) {
                p.setCheck(check);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Brings the count and the choose-all box back in step after a bulk change.
        updateChoose();
    }

    private void deleteFile() {
        List<Package> removeList = new ArrayList<>();
        for (Package p : packageList) {
            if (p.getType() == 0 && p.isCheck()) {
                p.getFile().delete();
                // Rows are collected here and removed after the loop, because removing during a
                // for-each loop would throw ConcurrentModificationException.
                removeList.add(p);
            }
        }
        packageList.removeAll(removeList);
        mAdapter.notifyDataSetChanged();
        // Ad rows stay after a deletion, so the file count comes from updateChoose rather than
        // from the list size.
        int count = updateChoose();
        tvSize.setText("扫描发现" + count + "个安装包");
        showHint(count);
        Toast.makeText(this, "清理完成", Toast.LENGTH_SHORT).show();
        // Replays the gauge from 0 toward the new used-space percent.
        mHandler.removeMessages(0);
        // Read again because deleting files has changed the used space.
        mPercent = PhoneUtil.spacePercent();
        mHandler.obtainMessage(0, 0).sendToTarget();
        tvSpace.setText("已用/总共：" + PhoneUtil.usedSpace() + "/" + PhoneUtil.totalSpace());
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_package;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // BaseActivity calls initData after ButterKnife.bind, so tvSpace is already bound here.
        mPercent = PhoneUtil.spacePercent();
        tvSpace.setText("已用/总共：" + PhoneUtil.usedSpace() + "/" + PhoneUtil.totalSpace());
        // Starts the gauge at 0; the handler then re-posts itself up to mPercent.
        mHandler.obtainMessage(0, 0).sendToTarget();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker fills its own list and hands it over in one message, so packageList
                // is only touched on the main thread.
                List<Package> found = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), found);
                // Skips posting if the screen closed during the scan; onDestroy also clears queued
                // messages in case it closes after this check.
                if (!stopThread) {
                    // Handled later on the main looper, after onCreate has returned and initWidget
                    // has created mAdapter.
                    mHandler.obtainMessage(1, found).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mAdapter = new PackageManageAdapter(this, packageList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new PackageManageAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, boolean check) {
                // pos indexes packageList with the ad rows included.
                packageList.get(pos).setCheck(check);
                updateChoose();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the scan loop and the final post see that the screen is gone.
        stopThread = true;
        // The null token drops the pending gauge steps and any queued scan result, so the handler
        // does not touch views after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_quan, R.id.checkbox_all_choose, R.id.btn_cleanAll, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_quan:
                // The text label does not toggle the box, so it inverts the current state: a
                // ticked box clears every file, and an unticked one selects them all.
                chooseAll(!mCheckboxAllChoose.isChecked());
                break;
            case R.id.checkbox_all_choose:
                // The box has already toggled itself.
                chooseAll(mCheckboxAllChoose.isChecked());
                break;
            case R.id.btn_cleanAll:
                // chooseSize comes from the last updateChoose call, which runs on every check
                // change.
                if (chooseSize > 0) {
                    new DeleteDialog(this, "删除" + chooseSize + "个安装包？", new DeleteDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            deleteFile();
                        }
                    }).show();
                } else {
                    Toast.makeText(this, "请选择要清理的安装包", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
