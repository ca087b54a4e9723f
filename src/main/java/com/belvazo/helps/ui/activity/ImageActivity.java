/*
 * Scans the DCIM tree on external storage for image files, groups them by the year and month of
 * their modification date into an expandable list, and deletes the ones the user ticks. Two
 * main-thread handlers drive this. mHandler animates a storage-usage gauge from 0 up to mPercent,
 * one step every 50 ms, and starts the background scan the first time the gauge arrives.
 * mDataHandler then builds the list (message 1), refreshes the space text (0), and redraws the
 * touched groups after a selection (3) or a deletion (2). Selections collect in deleteList, and
 * the group positions they came from collect in indexSet, until a confirmed delete uses both up.
 */
package com.belvazo.helps.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

public class ImageActivity extends BaseActivity {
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
    @BindView(R.id.btn_stop)
    Button btnStop;
    @BindView(R.id.tv_size)
    TextView tvSize;

    private MyBaseExpandableListAdapter mVideoManageAdapter;
    /**
     * Number of image files shown in the header; it is set from videoList after the scan and
     * lowered by the delete count after each cleanup.
     */
    private int fileCount;
    /**
     * Percentage of storage in use; the gauge animation stops when it reaches this value.
     */
    private int mPercent;

    /**
     * Every matching image found by the scan; it is filled on the background thread and read by
     * initListView only after message 1 arrives.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private ArrayList<Video> deleteList = new ArrayList<>();
    /**
     * Parallel to mGroupList: entry i holds the images of group i, so the two lists must always be
     * reordered and shrunk together.
     */
    private ArrayList<ArrayList<Video>> mChildrenList = new ArrayList<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private String[] imageSuffixes = {".jpg", ".png", ".gif", ".bmp"};
    /**
     * Sum of the matched files' lengths in bytes.
     */
    private double totalSize = 0;

    /**
     * Year-month keys of the scanned images; the TreeSet keeps them sorted, and because the keys
     * have a fixed width this order is chronological.
     */
    TreeSet dateSet = new TreeSet();

    /**
     * Lets the scan start only the first time the gauge reaches its target; later animations, such
     * as the one after a delete, leave it false.
     */
    private boolean isLoad = true;
    private HashSet indexSet = new HashSet();

    /**
     * Each message carries the gauge value in obj; the handler draws that value and, until it
     * equals mPercent, posts value + 1 after 50 ms, so a target of 40 takes about two seconds.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int percent = (int) msg.obj;
            progress.setProgress(percent);

            int color = 0;
            // The gauge colour blends across three bands of the range; for 50 the second band
            // applies, with fraction (50 - 33) / 33, about 0.52, and the last band divides by 34
            // so that 100 reaches its end colour.
            if (percent >= 0 && percent <= 33) {

                 color = ChangeColorUtil.evaluate(percent / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            color = (33 < percent && percent <= 66) ? ChangeColorUtil.evaluate((percent - 33) / 33.0f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33")) : color;
            color = (66 < percent && percent <= 100) ? ChangeColorUtil.evaluate((percent - 66) / 34.0f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333")) : color;

            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);
            if (percent == mPercent) {
                if (isLoad) {
                    // The scan runs on its own thread because walking the whole DCIM tree would
                    // otherwise hold up the main thread that also animates the gauge.
                    new Thread(() -> {
                        File rootFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM);
                        File[] files = rootFile.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                checkFile(file);
                            }
                        }
                        // Message 1 goes out once the scan ends, also when DCIM lists as null or
                        // empty. The handler is read once, as onDestroy may null it meanwhile.
                        Handler dataHandler = mDataHandler;
                        if (dataHandler != null) {
                            dataHandler.obtainMessage(1).sendToTarget();
                        }

                    }).start();
                    isLoad = false;
                }
            } else {
                // step the progress animation one percent further
                Message message = mHandler.obtainMessage();
                message.obj = percent + 1;
                mHandler.sendMessageDelayed(message, 50);
            }

        }

    };
    /**
     * Message codes: 0 refreshes the used/total space text, 1 shows the list after the scan, 2
     * finishes a delete, and 3 redraws the groups changed by a group tick.
     */
    private Handler mDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String usedSpace = PhoneUtil.usedSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + usedSpace + "/" + totalSpace);
                    break;
                case 1:
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileCount + "个图片文件");
                    break;
                case 2:
                    // indexSet holds the group positions the user touched since the last delete.
                    // Highest position first, so dropping an emptied group with its files keeps the
                    // lower positions in place.
                    Iterator iter = new TreeSet(indexSet).descendingIterator();
                    int index = 0;
                    while (iter.hasNext()) {
                        index = (Integer) iter.next();
                        if (mChildrenList.get(index).size() == 0) {
                            mGroupList.remove(index);
                            mChildrenList.remove(index);
                            continue;
                        }
                        // Groups that still have children are handed to the adapter to redraw
                        // them.
                        mVideoManageAdapter.update(mChildrenList.get(index));

                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(ImageActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    // deleteList still holds the removed entries at this point, so its size gives
                    // the count before the list is replaced below.
                    fileCount = fileCount - deleteList.size();
                    tvSize.setText("扫描发现" + fileCount + "个图片文件");
                    deleteList = new ArrayList<>();
                    indexSet = new HashSet();
                    // Storage usage is read again and the gauge restarts from 0 toward the new
                    // value; isLoad is already false, so no rescan follows.
                    mPercent = PhoneUtil.spacePercent();
                    mHandler.obtainMessage(0, 0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();
                    // Restoring the idle label is what lets the button start another cleanup.
                    btnStop.setText("立即清理");
                    break;
                case 3:
                    iter = indexSet.iterator();
                    index = 0;
                    while (iter.hasNext()) {
                        index = (Integer) iter.next();
                        mVideoManageAdapter.update(mChildrenList.get(index));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();

                    break;
            }

        }
    };

    /**
     * listFiles returns null for anything that is not a readable directory, so directories recurse
     * and only the null case is treated as a possible file. The suffix starts at the last dot, so
     * a.b.jpg yields .jpg, and the comparison is exact, so .JPG does not match.
     */
    private void checkFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                checkFile(files[i]);
            }
        } else {
            if (file.isFile()) {
                int index = file.getName().lastIndexOf(".");
                if (index > -1 && index < file.getName().length()) {
                    String suffix = file.getName().substring(index, file.getName().length());
                    if (suffix.equals(imageSuffixes[0]) || suffix.equals(imageSuffixes[1])
                            || suffix.equals(imageSuffixes[2]) || suffix.equals(imageSuffixes[3])) {
                        String time = getFileTime(file);
                        // A file that cannot be opened has no date to group it by, so it is left out.
                        if (time == null) {
                            return;
                        }

                        Video videoInfo = new Video();
                        videoInfo.setCheck(false);
                        videoInfo.setFile(file);
                        videoList.add(videoInfo);
                        totalSize += file.length();
                        // group key: year and month of the modification date
                        dateSet.add(time.substring(0, 8));

                    }
                }
            }
        }
    }

    /**
     * Deletes each selected file from disk, then removes its entry from the child list of every
     * group in indexSet, which holds each group a selection came from. The list refresh is posted
     * as message 2 three seconds later, and the button keeps its busy label until then.
     */
    private void deleteFile() {
        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                File file = deleteList.get(i).getFile();
                file.delete();
            }
            Iterator iter = indexSet.iterator();
            int index;
            while (iter.hasNext()) {
                index = (Integer) iter.next();
                mChildrenList.get(index).removeAll(deleteList);
            }
            mDataHandler.sendEmptyMessageDelayed(2, 3000);

        } else {
            Toast.makeText(this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }

    private void initListView() {
        // Groups come from the sorted key set, oldest month first, and each video is matched to
        // its group by recomputing its key with getFileTime.
        mGroupList = new ArrayList<>(dateSet);
        for (int i = 0; i < mGroupList.size(); i++) {
            ArrayList<Video> children = new ArrayList();
            mChildrenList.add(children);
        }
        for (Video video : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                String time = getFileTime(video.getFile());
                if (time.substring(0, 8).equals(mGroupList.get(i))) {
                    mChildrenList.get(i).add(video);
                }
            }

        }

        // Reversing both lists the same way keeps group i paired with child list i and puts the
        // newest month on top.
        Collections.reverse(mGroupList);
        Collections.reverse(mChildrenList);
        fileCount = videoList.size();
        if (mGroupList.size() == 0) {
            mListView.setVisibility(View.INVISIBLE);
        }
        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildrenList, this);
        mListView.setAdapter(mVideoManageAdapter);
        mListView.expandGroup(0);

        mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {
            @Override
            public void onClick(int groupPosition, boolean isCheckGroup) {
                // Ticking a group marks every child and adds it to deleteList; each child is
                // removed first, so ticking a group again leaves no duplicates.
                if (isCheckGroup) {
                    for (int j = 0; j < mChildrenList.get(groupPosition).size(); j++) {
                        mChildrenList.get(groupPosition).get(j).setCheck(true);

                        deleteList.remove(mChildrenList.get(groupPosition).get(j));
                        deleteList.add(mChildrenList.get(groupPosition).get(j));
                    }
                } else {
                    for (int j = 0; j < mChildrenList.get(groupPosition).size(); j++) {
                        mChildrenList.get(groupPosition).get(j).setCheck(false);
                        deleteList.remove(mChildrenList.get(groupPosition).get(j));
                    }
                }
                // The group is recorded for the later redraw and delete, and message 3 redraws it.
                indexSet.add(groupPosition);

                mDataHandler.obtainMessage(3).sendToTarget();
            }
        });
        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean isCheckedChild) {
                // A child tick adds the video directly, while an untick removes matching entries
                // by identity and clears the check mark.
                Video video = mChildrenList.get(groupPosition).get(childPosition);
                if (isCheckedChild) {
                    deleteList.add(video);
                    video.setCheck(true);
                } else {
                    for (int j = 0; j < deleteList.size(); j++) {
                        if (deleteList.get(j) == video) {
                            deleteList.remove(j);
                            video.setCheck(false);
                        }
                    }
                }
                // Unlike a group tick, this sends no message 3; the adapter's update_check is
                // called with the group position instead.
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
     * Opens the file only to confirm it can be read, and closes it at once; on any failure it
     * prints the exception and returns null. Otherwise it returns the last-modified time in the
     * pattern yyyy年MM月dd, whose first 8 characters form the year-month key.
     */
    public String getFileTime(File f) {
        FileInputStream fis = null;
        String imageDate = null;
        try {
            fis = new FileInputStream(f);

            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd");
            imageDate = format.format(new Date(f.lastModified()));
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageDate;

    }

    @Override
    protected void initWidget() {
        super.initWidget();


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Pending gauge steps and data messages are dropped and both handlers are set to null, so
     * nothing posted earlier reaches the views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
        }
    }

    /**
     * Reads the usage target before posting the first gauge message with value 0, and asks for the
     * space text.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPercent = PhoneUtil.spacePercent();
        tvTitle.setText("图片清理");
        mHandler.obtainMessage(0, 0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * Bound to the back icon together with onViewClicked(View); the binding calls both methods for
     * one tap.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.btn_stop, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_stop:
                // The button label doubles as the busy flag: only the idle label opens the
                // confirmation dialog, and confirming switches the label before deleting.
                if (btnStop.getText().equals("立即清理")) {
                    if (deleteList.size() > 0) {
                        new DeleteDialog(this, "删除" + deleteList.size() + "个文件？", new DeleteDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                btnStop.setText("正在清理中");
                                deleteFile();
                            }
                        }).show();
                    } else {
                        Toast.makeText(ImageActivity.this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
