/*
 * Shows how full device storage is, then finds image and video files under the DCIM folder, groups
 * them by month of last change and lets the user tick and delete them. initData sets a target
 * percentage and starts mHandler, which moves the progress bar one step every 50 ms until it
 * reaches the target and then starts a one-time scan thread. That thread fills videoList and
 * dateSet through checkFile and posts message 1 to mDataHandler, which builds the list on the main
 * thread. Ticks collect in deleteList and indexSet. deleteFile removes the files, and three
 * seconds later message 2 trims the list and replays the animation.
 */
package com.belvazo.helps.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.adapter.MyBaseExpandableListAdapter;
import com.belvazo.helps.ui.dialog.DeleteDialog;
import com.belvazo.helps.ui.dialog.MusicProgressBar;
import com.belvazo.helps.ui.entity.Video;
import com.belvazo.helps.ui.util.ChangeColorUtil;
import com.belvazo.helps.ui.util.PhoneUtil;
import com.belvazo.helps.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class ImageVideoActivity extends BaseActivity {

    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.exlist_video)
    ExpandableListView mListView;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /*adapter*/
    private MyBaseExpandableListAdapter mVideoManageAdapter;
    /*files*/
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Files the user has ticked. It is emptied by message 2 once a cleanup has been applied.
     */
    private ArrayList<Video> deleteList = new ArrayList<>();
    /**
     * Files per group, index-aligned with mGroupList: position i in both lists names and holds the
     * same month.
     */
    private ArrayList<ArrayList<Video>> mChildrenList = new ArrayList<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    /**
     * Compared exactly, case included, with the text from the last dot of a file name. For
     * example, "clip.mp4" yields ".mp4" and matches, while "clip.MP4" yields ".MP4" and does not.
     */
    private String[] mediaSuffixes = {".jpg", ".png", ".gif", ".bmp", ".wmv", ".3gp", ".avi", ".flv", "gif", ".mkv", ".mov", ".mp4", ".mpg", ".rmvb", ".swf", ".vob", ".rtsp"};
    /**
     * Number of listed files, set after the scan and lowered by each cleanup.
     */
    private int fileCount;
    /**
     * Sum in bytes of all matched files, read only by logFormatSize.
     */
    private double totalSize = 0;
    /**
     * Distinct year-and-month keys. The TreeSet keeps them sorted, and since their digits are
     * fixed width, text order is also time order.
     */
    TreeSet dateSet = new TreeSet();

    /**
     * Target for the animation, taken from PhoneUtil.spacePercent. The step chain stops only when
     * the shown value equals it exactly.
     */
    private int mPercent;
    /**
     * Cleared when the scan thread starts, so later animation runs, such as the one after a
     * cleanup, do not scan again.
     */
    private boolean isLoad = true;

    @BindView(R.id.btn_stop)
    Button btnStop;
    @BindView(R.id.tv_size)
    TextView tvSize;
    /**
     * Group positions touched by a tick since the last cleanup. deleteFile and messages 2 and 3
     * visit only these groups.
     */
    private HashSet indexSet = new HashSet();
    /**
     * Created with the activity on the main thread, so it may update views. Each message carries
     * the percent to show in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int percent = (int) msg.obj;
            progress.setProgress(percent);
            int color = 0;
            // The colour blends across three bands. For example, 50 falls in the middle band, at
            // (50 - 33) / 33 ≈ 0.52 of the way from its first colour to its second. The last band
            // divides by 34 so that 100 lands exactly on the end colour.
            if (percent >= 0 && percent <= 33) {
                color = ChangeColorUtil.evaluate((float) percent / 33, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (33 < percent && percent <= 66) {
                color = ChangeColorUtil.evaluate((float) (percent - 33) / 33, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (66 < percent && percent <= 100) {
                color = ChangeColorUtil.evaluate((float) (percent - 66) / 34, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }
            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);
            // Reaching the target ends the chain. For example, a target of 40 is reached after 40
            // steps of 50 ms from 0, about two seconds.
            if (percent == mPercent) {
                if (isLoad) {
                    new Thread(() -> {
                        // Walks the DCIM tree off the main thread. checkFile adds to videoList,
                        // totalSize and dateSet here, and the main thread reads them only once
                        // message 1 arrives.
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM);
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                File f = files[i];
                                checkFile(f);
                            }
                        }
                        /**查找完毕*/
                        // Sent also when DCIM is missing, unreadable or empty. The handler is read
                        // once: it is null once the activity is destroyed, because releaseHandler
                        // clears it while this thread may still be running.
                        Handler dataHandler = mDataHandler;
                        if (dataHandler != null) {
                            dataHandler.obtainMessage(1).sendToTarget();
                        }

                    }).start();
                    isLoad = false;
                }
            } else {
                // Target not reached yet, so the next value is posted 50 ms later.
                percent += 1;
                Message message = mHandler.obtainMessage();
                message.obj = percent;
                mHandler.sendMessageDelayed(message, 50);
            }
        }
    };

    /**
     * Runs on the main thread. It handles what 0 (refresh the used/total space text), 1 (scan
     * finished), 2 (a deletion has been done) and 3 (a group tick).
     */
    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://file size
                    String usedSpace = PhoneUtil.usedSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + usedSpace + "/" + totalSpace);
                    break;
                case 1://all file result
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileCount + "个图片、视频文件");
                    break;
                case 2://delete file result
                    // Highest position first, so dropping an emptied group with its files keeps the
                    // lower positions in place.
                    Iterator descendingIterator = new TreeSet(indexSet).descendingIterator();
                    while (descendingIterator.hasNext()) {
                        int next = (int) descendingIterator.next();
                        if (mChildrenList.get(next).size() == 0) {
                            mGroupList.remove(next);
                            mChildrenList.remove(next);
                            continue;
                        }
                        mVideoManageAdapter.update(mChildrenList.get(next));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(ImageVideoActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    // deleteList still holds the files just removed, so its size is the count to
                    // subtract before the list is replaced.
                    fileCount = fileCount - deleteList.size();
                    tvSize.setText("扫描发现" + fileCount + "个图片、视频文件");
                    deleteList = new ArrayList<>();

                    //更新空间大小
                    indexSet = new HashSet<>();
                    // A new target and a restart from 0 replay the animation for the freed space.
                    // isLoad is already false, so no new scan follows.
                    mPercent = PhoneUtil.spacePercent();
                    mHandler.obtainMessage(0, 0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();
                    // Restoring this label is what lets onViewClicked accept the next cleanup.
                    btnStop.setText("立即清理");
                    break;
                case 3:
                    // Hands each touched group's list to the adapter, then redraws once.
                    Iterator iterator = indexSet.iterator();
                    while (iterator.hasNext()) {
                        int next = (int) iterator.next();
                        mVideoManageAdapter.update(mChildrenList.get(next));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Recurses through directories. listFiles returns null for anything that is not a readable
     * directory, so those entries fall through to the file check. Each matching file becomes an
     * unticked Video.
     */
    private void checkFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                checkFile(files[i]);
            }
        } else {
            if (file.isFile()) {
                int dot = file.getName().lastIndexOf(".");
                if ((dot > -1) && (dot < (file.getName().length()))) {
                    String suffix = file.getName().substring(dot, file.getName().length());
                    if (suffix.equals(mediaSuffixes[0]) || suffix.equals(mediaSuffixes[1]) || suffix.equals(mediaSuffixes[2]) || suffix.equals(mediaSuffixes[3]) || suffix.equals(mediaSuffixes[4])
                            || suffix.equals(mediaSuffixes[5]) || suffix.equals(mediaSuffixes[6]) || suffix.equals(mediaSuffixes[7]) || suffix.equals(mediaSuffixes[8]) || suffix.equals(mediaSuffixes[9])
                            || suffix.equals(mediaSuffixes[10]) || suffix.equals(mediaSuffixes[11]) || suffix.equals(mediaSuffixes[12]) || suffix.equals(mediaSuffixes[13]) || suffix.equals(mediaSuffixes[14])
                            || suffix.equals(mediaSuffixes[15]) || suffix.equals(mediaSuffixes[16])) {
                        String time = getFileTime(file);
                        // A file that cannot be opened has no date to group it by, so it is left out.
                        if (time == null) {
                            return;
                        }
                        Video video = new Video();
                        video.setCheck(false);
                        video.setFile(file);
                        videoList.add(video);
                        totalSize += file.length();
                        // The first eight characters of the stamp are the year and month, so files
                        // are grouped by month.
                        dateSet.add(time.substring(0, 8));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /**
     * Deletes the ticked files from disk and drops them from the child lists of touched groups. It
     * leaves the list view and counters to message 2, posted three seconds later.
     */
    private void deleteFile() {
        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                deleteList.get(i).getFile().delete();
            }

            // Only groups recorded in indexSet can hold ticked files, because every tick records
            // its group.
            Iterator iterator = indexSet.iterator();
            while (iterator.hasNext()) {
                int next = (int) iterator.next();
                mChildrenList.get(next).removeAll(deleteList);
            }

            mDataHandler.sendEmptyMessageDelayed(2, 3000);
        } else {
            Toast.makeText(this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once, on message 1. It makes one empty child list per month key, then puts each scanned
     * file into the group whose key equals its own month.
     */
    private void initListView() {
        mGroupList = new ArrayList<>(dateSet);
        //子列表
        for (int i = 0; i < mGroupList.size(); i++) {
            ArrayList children = new ArrayList();
            mChildrenList.add(children);
        }
        for (Video video : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (getFileTime(video.getFile()).substring(0, 8).equals(mGroupList.get(i))) {
                    mChildrenList.get(i).add(video);
                }
            }
        }

        //reverse
        Collections.reverse(mGroupList);
        Collections.reverse(mChildrenList);
        fileCount = videoList.size();
        if (mGroupList.size() == 0) {
            mListView.setVisibility(View.INVISIBLE);
        }
        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildrenList, this);
        mListView.setAdapter(mVideoManageAdapter);
        mListView.expandGroup(0);

        // A group tick applies to all of the group's files. Removing each file before adding it
        // keeps it in deleteList only once. For example, a group of three files with one already
        // ticked still ends with exactly three entries.
        mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {
            @Override
            public void onClick(int groupPosition, boolean isCheck) {
                if (isCheck) {
                    for (int i = 0; i < mChildrenList.get(groupPosition).size(); i++) {
                        mChildrenList.get(groupPosition).get(i).setCheck(true);
                        deleteList.remove(mChildrenList.get(groupPosition).get(i));
                        deleteList.add(mChildrenList.get(groupPosition).get(i));
                    }
                } else {
                    for (int i = 0; i < mChildrenList.get(groupPosition).size(); i++) {
                        mChildrenList.get(groupPosition).get(i).setCheck(false);
                        deleteList.remove(mChildrenList.get(groupPosition).get(i));
                    }
                }
                indexSet.add(groupPosition);
                mDataHandler.obtainMessage(3).sendToTarget();
            }
        });

        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean isCheck) {
                // Positions refer to the reversed lists, the same ones given to the adapter.
                Video video = mChildrenList.get(groupPosition).get(childPosition);
                if (isCheck) {
                    deleteList.add(video);
                    video.setCheck(true);
                } else {
                    // Removal matches on identity, the same object held in mChildrenList.
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i) == video) {
                            deleteList.remove(i);
                            video.setCheck(false);
                        }
                    }
                }
                indexSet.add(groupPosition);
                mVideoManageAdapter.update_check(groupPosition);
            }
        });

        if (videoList.size() == 0) {
            tvHint.setText("没有可以清理的视频");
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Drops pending messages, which ends the 50 ms chain, then clears both handlers. The null
     * check makes a second call do nothing.
     */
    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHandler();
    }

    /**
     * Formats the last-modified time as a ten-character stamp: four-digit year, one character,
     * two-digit month, one character, two-digit day. Opening the stream first makes a missing or
     * unreadable file throw, so the method returns null. The stream is opened but never read.
     */
    public String getFileTime(final File file) {
        Date date = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            date = new Date(file.lastModified());

            String modifiedTime = new SimpleDateFormat("yyyy年MM月dd").format(date);
            System.out.println("文件文件创建时间" + modifiedTime);
            return modifiedTime;

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Logs the formatted total size and which unit it carries. Plain "B" is tested last, because
     * every other unit text also contains B.
     */
    private void logFormatSize() {
        String formatSize = Tool.getFormatSize(totalSize);
        Log.e("debug", "formatSize = " + formatSize);
        if (formatSize.contains("KB")) {
            Log.e("debug", "contains(\"KB\") ");

        } else if (formatSize.contains("MB")) {
            Log.e("debug", "contains(\"MB\") ");
        } else if (formatSize.contains("GB")) {
            Log.e("debug", "contains(\"GB\") ");
        } else if (formatSize.contains("TB")) {
            Log.e("debug", "contains(\"TB\") ");
        } else {
            Log.e("debug", "contains(\"B\") ");
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_stop:
                // The button label doubles as a busy flag. It differs from the idle label from the
                // moment a cleanup is confirmed until message 2 restores it.
                if (!btnStop.getText().equals("立即清理")) {
                    Toast.makeText(this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                } else {
                    if (deleteList.size() > 0) {

                        new DeleteDialog(this, "删除" + deleteList.size() + "个文件？", new DeleteDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Set before deleteFile, so repeat taps during the three-second
                                // wait are turned away.
                                btnStop.setText("正在清理中");
                                deleteFile();
                            }
                        }).show();

                    } else {
                        Toast.makeText(this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mPercent must be set before the first message, because the handler stops on reaching it.
        // The chain starts at 0, and message 0 fills in the space text.
        mPercent = PhoneUtil.spacePercent();
        tvTitle.setText("图片、视频清理");
        mHandler.obtainMessage(0,0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
