/*
 * Scans external storage for video files, groups them by the month they were last modified in an
 * expandable list, and deletes the ones the user checks. initData reads the storage percentage
 * into mPercent and starts two handlers. mHandler counts a progress bar and header colour up to
 * mPercent, then starts the storage walk on a worker thread. mDataHandler runs UI steps keyed by
 * what: 0 space text, 1 build the list, 2 refresh after deletion, 3 refresh after a group toggle.
 * deleteList and indexSet collect checked videos and touched group positions until a deletion
 * resets them.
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

public class VideoActivity extends BaseActivity {

    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.tv_size)
    TextView tvSize;

    /**
     * Every matched video found by the scan, in walk order. The groups and fileCount are built
     * from this list.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private ArrayList<Video> deleteList = new ArrayList<>();//选中要删除的
    /**
     * Paired by position with mGroupList, so child list i holds the videos of group i, both before
     * and after the reversal.
     */
    private ArrayList<ArrayList<Video>> mChildrenList = new ArrayList<>();//视频二级ListView数据
    private ArrayList<String> mGroupList = new ArrayList<>();//视频按年月分组
    private MyBaseExpandableListAdapter mVideoManageAdapter;

    /**
     * checkFile compares against all thirteen entries. Each one includes the leading dot and is
     * lower case.
     */
    private String[] videoSuffixes = {".wmv", ".3gp", ".avi", ".flv", ".gif", ".mkv", ".mov", ".mp4", ".mpg", ".rmvb", ".swf", ".vob", ".rtsp"};
    /**
     * Sum of the matched files' lengths in bytes. Only logFormatSize reads it.
     */
    private double totalSize = 0;

    @BindView(R.id.exlist_video)
    ExpandableListView mListView;
    /**
     * Sorted ascending, and holds one year-month key per month that has a video.
     */
    TreeSet dateSet = new TreeSet<>();
    /**
     * True until mHandler first reaches mPercent.
     */
    private boolean isLoad = true;
    /**
     * Group positions touched by a check or a toggle. deleteFile and messages 2 and 3 revisit only
     * these groups.
     */
    private HashSet indexSet = new HashSet<>();//位置的记录

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_stop)
    Button btnStop;

    /**
     * The value the progress count runs up to. It is read from PhoneUtil.spacePercent() in
     * initData and again after each deletion.
     */
    private int mPercent;

    /**
     * Depth-first walk on the worker thread. Anything for which listFiles returns non-null is
     * recursed into. Otherwise a regular file whose suffix matches is appended to videoList,
     * totalSize and dateSet. The match is case-sensitive, so a name ending in ".MP4" is not
     * counted.
     */
    private void checkFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                checkFile(files[i]);
            }
        } else {
            if (file.isFile()) {
                int i = file.getName().lastIndexOf(".");
                // A name with no dot gives -1 and is skipped. The suffix starts at the last dot,
                // so "a.b.mp4" yields ".mp4".
                if (i > -1 && i < file.getName().length()) {
                    String suffix = file.getName().substring(i, file.getName().length());
                    if (suffix.equals(videoSuffixes[0]) || suffix.equals(videoSuffixes[1]) || suffix.equals(videoSuffixes[2]) ||
                            suffix.equals(videoSuffixes[3]) || suffix.equals(videoSuffixes[4]) || suffix.equals(videoSuffixes[5]) ||
                            suffix.equals(videoSuffixes[6]) || suffix.equals(videoSuffixes[7]) || suffix.equals(videoSuffixes[8]) ||
                            suffix.equals(videoSuffixes[9]) || suffix.equals(videoSuffixes[10]) || suffix.equals(videoSuffixes[11]) || suffix.equals(videoSuffixes[12])) {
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
                        // The first 8 characters of the pattern yyyy年MM月dd are the four-digit
                        // year, its separator, the two-digit month and its separator. As a result,
                        // every file of one month shares one key.
                        dateSet.add(time.substring(0, 8));
                    }
                }
            }
        }
    }


    /**
     * Deletes each checked file from storage and removes those entries from every touched group.
     * It then schedules message 2 after 3 s to rebuild the groups and counts.
     */
    private void deleteFile() {
        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                deleteList.get(i).getFile().delete();
            }
            Iterator iterator = indexSet.iterator();
            while (iterator.hasNext()) {
                mChildrenList.get((Integer) iterator.next()).removeAll(deleteList);
            }
            // deleteList is left intact until message 2, which still needs its size to reduce
            // fileCount.
            mDataHandler.sendEmptyMessageDelayed(2, 3000);

        } else {
            Toast.makeText(this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread through message 1, after the walk has ended. It builds one child
     * list per month key and puts each video into the group whose key matches its date. It then
     * sets up the adapter callbacks.
     */
    private void initListView() {
        logFormatSize();

        // Copying the sorted TreeSet means group i and child list i start in ascending month
        // order.
        mGroupList = new ArrayList<>(dateSet);
        for (int i = 0; i < mGroupList.size(); i++) {
            mChildrenList.add(new ArrayList<Video>());
        }
        for (Video video : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (getFileTime(video.getFile()).substring(0, 8).equals(mGroupList.get(i))) {
                    mChildrenList.get(i).add(video);
                }
            }
        }
        // Both lists are reversed together so that positions stay paired. For example, keys A < B
        // end up with B at position 0 and A at position 1, so the newest month comes first.
        Collections.reverse(mGroupList);
        Collections.reverse(mChildrenList);
        // Number of videos shown. Message 2 reduces it after each deletion.
        fileCount = videoList.size();

        if (mGroupList.size() == 0) {
            mListView.setVisibility(View.INVISIBLE);
        }

        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildrenList, VideoActivity.this);
        mListView.setAdapter(mVideoManageAdapter);
        mListView.expandGroup(0);

        mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {

            @Override
            public void onClick(int groupPosition, boolean isChecked) {
                // Each child is removed before it is added, so a video that was already checked on
                // its own is not listed twice in deleteList.
                if (isChecked) {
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
                // Message 3 then refreshes the adapter for every touched group.
                indexSet.add(groupPosition);
                mDataHandler.obtainMessage(3).sendToTarget();
            }

        });

        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {

            @Override
            public void onClick(int groupPosition, int childPosition, boolean isChecked) {
                Video video = mChildrenList.get(groupPosition).get(childPosition);
                if (isChecked) {
                    deleteList.add(video);
                    video.setCheck(true);
                } else {
                    // Finds the entry that is this very Video object, comparing references, and
                    // unchecks it.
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
     * Advances the progress by one every 50 ms from msg.obj up to mPercent and recolours the
     * header in three bands. For example, percent = 50 falls in the middle band at (50-33)/33 ≈ 0.52
     * between #33cccc and #cccc33. obj must be an Integer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both starts send obtainMessage(0, 0), whose second argument becomes obj as a boxed
            // Integer 0.
            int percent = (int) msg.obj;
            progress.setProgress(percent);
            // Stays 0, which is fully transparent, for any value outside 0 to 100.
            int color = 0;
            if (percent >= 0 && percent <= 33) {
                color = ChangeColorUtil.evaluate(percent / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (33 < percent && percent <= 66) {
                color = ChangeColorUtil.evaluate((percent - 33) / 33.0f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (66 < percent && percent <= 100) {
                // The last band spans 34 steps so that 100 maps exactly to 1.0: (100-66)/34 = 1.
                // At 0 the first band gives 0/33 = 0.
                color = ChangeColorUtil.evaluate((percent - 66) / 34.0f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }
            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);
            // Counting stops only when percent equals mPercent exactly.
            if (percent == mPercent) {
                if (isLoad) {
                    // The storage walk runs off the main thread. The result reaches the UI through
                    // message 1, which is sent once the walk ends, also when the root lists nothing.
                    new Thread(() -> {
                        File file = new File(Environment.getExternalStorageDirectory().toString());
                        File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                        if (files != null) {
                            for (int j = 0; j < files.length; j++) { // 遍历目录下所有的文件
                                File f = files[j];
                                checkFile(f);

                            }
                        }
                        // Read once, as onDestroy may null the field meanwhile.
                        Handler dataHandler = mDataHandler;
                        if (dataHandler != null) {
                            dataHandler.obtainMessage(1).sendToTarget();
                        }
                    }).start();
                    // Set on the main thread right after the walk starts. The replay from 0 after
                    // a deletion therefore reaches mPercent without rescanning.
                    isLoad = false;
                }


            } else {
                Message message = mHandler.obtainMessage();
                // With mPercent = 40, this makes 40 reposts 50 ms apart, about 2 s of counting.
                message.obj = ++percent;
                mHandler.sendMessageDelayed(message, 50);
            }


        }
    };

    /**
     * Created during field initialisation without a Looper argument, so it uses the Looper of the
     * thread creating the activity. Every case therefore touches views on that thread.
     */
    private Handler mDataHandler = new Handler() {
        @Override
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
                    tvSize.setText("扫描发现" + fileCount + "个视频文件");

                    break;

                case 2:

                    // Highest position first, so dropping an emptied group with its files keeps the
                    // lower positions in place.
                    Iterator descendingIterator = new TreeSet(indexSet).descendingIterator();
                    while (descendingIterator.hasNext()) {
                        // index is an int, so mGroupList.remove and mChildrenList.remove below
                        // take the remove(int) path and delete by position, not by value.
                        int index = (int) descendingIterator.next();
                        if (mChildrenList.get(index).size() == 0) {
                            mGroupList.remove(index);
                            mChildrenList.remove(index);
                            continue;
                        }
                        mVideoManageAdapter.update(mChildrenList.get(index));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();

                    Toast.makeText(VideoActivity.this, "清理完成", Toast.LENGTH_SHORT).show();

                    // Reads deleteList before it is replaced below. For example, 12 found and 3
                    // deleted leaves 9.
                    fileCount = fileCount - deleteList.size();
                    tvSize.setText("扫描发现" + fileCount + "个视频文件");

                    deleteList = new ArrayList<>();
                    indexSet = new HashSet<>();
                    // Rereads the storage percentage and replays the count from 0. isLoad is
                    // already false, so no new scan starts.
                    mPercent = PhoneUtil.spacePercent();
                    mHandler.obtainMessage(0, 0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();

                    // onViewClicked compares the button text with this exact label, so restoring
                    // it allows another deletion.
                    btnStop.setText("立即清理");

                    break;

                case 3:

                    Iterator iterator = indexSet.iterator();
                    while (iterator.hasNext()) {
                        int index = (int) iterator.next();
                        mVideoManageAdapter.update(mChildrenList.get(index));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();

                    break;
            }

        }
    };


    /**
     * Returns the last-modified time formatted as year, month and day. It returns null when the
     * file cannot be opened for reading. The stream is opened only to decide that case and is
     * closed in finally.
     */
    public String getFileTime(File f) {
        // A new formatter is made on each call, so the worker thread and the main thread never
        // share one SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd");
        String fileModifiedTime = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            fileModifiedTime = formatter.format(new Date(f.lastModified()));//File最后修改时间
            System.out.println("文件文件创建时间" + fileModifiedTime);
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


        return fileModifiedTime;
    }


    /**
     * Only logs. It formats totalSize with Tool.getFormatSize and reports the unit found, checking
     * KB, MB, GB and TB in that order, with B as the fallback.
     */
    private void logFormatSize() {

        String formatSize = Tool.getFormatSize(totalSize);
        Log.e("debug", "formatSize" + " = " + formatSize);

        if (formatSize.contains("KB")) {
            Log.e("debug", "contains(\"KB\") ");
        } else if (formatSize.contains("MB")) {
            Log.e("debug", "contains(\"MB\") ");
        } else if (formatSize.contains("GB")) {
            Log.e("debug", "contains(\"GB\") ");

        } else if(formatSize.contains("TB")){
            Log.e("debug", "contains(\"TB\") ");

        }else {
            Log.e("debug", "contains(\"B\") ");
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards on mHandler but clears mDataHandler as well, since this is the only place where
        // either is set to null and both are nulled together.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
            mChildrenList.clear();
            deleteList.clear();
            mGroupList.clear();
            videoList.clear();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPercent = PhoneUtil.spacePercent();
        mHandler.obtainMessage(0, 0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * Set from videoList in initListView and reduced by the size of deleteList in message 2.
     */
    private int fileCount;

    @OnClick({R.id.btn_stop, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_stop:
                // The button label doubles as the busy flag. It changes when a deletion is
                // confirmed and is restored by message 2, so taps in between only show a toast.
                if(btnStop.getText().equals("立即清理")) {
                    if(deleteList.size()>0) {
                        // The dialog text includes the count of checked files, and confirming it
                        // starts deleteFile.
                        DeleteDialog dialog = new DeleteDialog(this, "删除" + deleteList.size() + "个文件？", new DeleteDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                btnStop.setText("正在清理中");
                                deleteFile();
                            }
                        });
                        dialog.show();
                    }else{
                        Toast.makeText( this,"请先选择要清理的文件",Toast.LENGTH_SHORT).show();

                    }
                }else{
                    Toast.makeText( this,"正在清理中，请勿重复点击",Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Also bound to iv_back, alongside the iv_back case above. Either path only finishes the
     * activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
