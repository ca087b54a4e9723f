/*
 * Finds audio files on external storage, lists them with ad rows mixed in, and deletes the ones
 * the user checks. A background MyRunnable walks the storage tree into musicList and posts message
 * 1, whose handler builds the adapter in initListView; message 2 later drops deleted entries and
 * resets the count. musicList is filled by the scan thread, read on the main thread after message
 * 1, and read again by the delete thread. onDestroy sets stopThread and clears the handler so an
 * unfinished scan neither continues nor reports back.
 */
package com.belvazo.helps.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ui.adapter.MusicManageAdapter;
import com.belvazo.helps.ui.dialog.DeleteDialog;
import com.belvazo.helps.ui.entity.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {
    @BindView(R.id.tool_back)
    ImageView mBarBack;
    @BindView(R.id.tool_title_left)
    TextView mBarTitle;
    @BindView(R.id.tv_total_choose)
    TextView mTvTotalChoose;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;
    @BindView(R.id.ll_clean)
    LinearLayout mClearLayout;
    @BindView(R.id.tool_layout)
    RelativeLayout rlToolLayout;
    private MusicManageAdapter mMusicManageAdapter;
    /**
     * Set only by onDestroy; volatile so the scan thread sees it and stops descending at its next
     * check.
     */
    private volatile boolean stopThread = false;


    /**
     * Backing list of the adapter: music entries from the scan plus the ad rows that initListView
     * inserts.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * 音乐格式是
     */
    private String[] music = new String[]{".cd", ".wave", ".mpeg", ".mp3", ".mpeg-4", ".midi", ".wma", ".vqf", ".amr", ".ape", ".flac", ".aac", ".m4a"};
    /**
     * Number of checked rows, moved by one per toggle in the row listener and reset to 0 after a
     * deletion; the clean button acts only when it is above zero.
     */
    private int chooseSize = 0;

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Scanning starts at the external storage root, and each top-level entry is walked by
            // checkFile.
            File root = new File(Environment.getExternalStorageDirectory().toString());
            File files[] = root.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            }
            // Message 1 hands the finished list to the main thread, also when the root lists as
            // null. It is sent only if the scan was not stopped; the handler is read once, as
            // onDestroy may null it meanwhile.
            Handler handler = mHandler;
            if (!stopThread && handler != null) {
                handler.obtainMessage(1).sendToTarget();
            }
        }

        private void checkFile(File file) {
            // A non-null listing means a readable directory, which is walked recursively; null
            // means a plain file or an unlisted directory, and isFile keeps only plain files.
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            } else {
                if (file.isFile()) {
                    int position = file.getName().lastIndexOf(".");
                    // The suffix keeps its dot and the match is case-sensitive: for song.mp3 the
                    // last dot is at 4, giving .mp3, which equals music[3], while SONG.MP3 is
                    // skipped.
                    if (position > -1 && position < file.getName().length()) {
                        if (!stopThread) {
                            String suffix = file.getName().substring(position, file.getName().length());
                            //文件格式后缀
                            if (suffix.equals(music[0]) || suffix.equals(music[1]) || suffix.equals(music[2]) ||
                                    suffix.equals(music[3]) || suffix.equals(music[4]) || suffix.equals(music[5]) ||
                                    suffix.equals(music[6]) || suffix.equals(music[7]) || suffix.equals(music[8]) ||
                                    suffix.equals(music[9]) || suffix.equals(music[10]) || suffix.equals(music[11]) ||
                                    suffix.equals(music[12])) {
                                // Each match enters unchecked and is appended straight to
                                // musicList from the scan thread.
                                Music entity = new Music();
                                entity.setCheck(false);
                                entity.setFile(file);
                                musicList.add(entity);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Type of the next ad row in the default order; it starts at 1, alternates with each insert
     * and keeps its value between calls.
     */
    private int adFlg = 1;
    private void initListView() {
        // Counted before any ad row goes in.
        int total = musicList.size();

        // Constants.AD_SHOW_ORDER picks the ad layout: 3 inserts up to three type 2 rows, 4 up to
        // three type 1 rows, and any other value up to six rows of alternating type.
        switch (Constants.AD_SHOW_ORDER) {
            case 3:
                for (int i = 0; i < musicList.size(); i++) {
                    if (i < 3) {
                        // The bound is the growing list size, and each ad goes at
                        // FIRST_AD_POSITION + ITEMS_PER_AD * i in the list that already holds
                        // earlier ads. Example with 12 songs: ads go in at 1 (size 13), 6 (size
                        // 14) and 11 (size 15), leaving four songs between ads; with 2 songs one
                        // ad follows the first; with 1 or 0 songs none is added.
                        if (FIRST_AD_POSITION + ITEMS_PER_AD * i < musicList.size()) {
                            Music e = new Music();
                            e.setType(2);
                            musicList.add(FIRST_AD_POSITION + ITEMS_PER_AD * i, e);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < musicList.size(); i++) {
                    if (i < 3) {
                        if (FIRST_AD_POSITION + ITEMS_PER_AD * i < musicList.size()) {
                            Music e = new Music();
                            e.setType(1);
                            musicList.add(FIRST_AD_POSITION + ITEMS_PER_AD * i, e);
                        }
                    }
                }
                break;
            default:
                // alternate between the two ad types
                for (int i = 0; i < musicList.size(); i++) {
                    if (i < 6) {
                        if (FIRST_AD_POSITION + ITEMS_PER_AD * i < musicList.size()) {
                            Music e = new Music();
                            e.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            musicList.add(FIRST_AD_POSITION + ITEMS_PER_AD * i, e);
                        }
                    }
                }
                break;
        }
        mMusicManageAdapter = new MusicManageAdapter(MusicActivity.this, musicList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MusicActivity.this));
        mRecyclerView.setAdapter(mMusicManageAdapter);
        mMusicManageAdapter.notifyDataSetChanged();
        // The list can be empty only if the scan found nothing, since ads are added only beside
        // existing songs.
        if (musicList.size() == 0) {
            mTvHint.setText("没有可以清理的音频");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        // The total shown is the song count taken before any ads were added.
        mTvTotalChoose.setText("共： " + total + "个");
        mMusicManageAdapter.setListener(new MusicManageAdapter.OnClickListener() {
            @Override
            public void onClick(int position, boolean isCheck) {
                // position is the adapter index, which includes ad rows; only that entry's flag
                // changes, and the count and its label move by one.
                for (int i = 0; i < musicList.size(); i++) {
                    if (i == position) {
                        if (isCheck) {
                            chooseSize++;
                        } else {
                            chooseSize--;
                        }
                        musicList.get(i).setCheck(isCheck);
                        mTvChooseHint.setText("(" + chooseSize + "个)");
                    }
                }
            }
        });
        mClearLayout.setEnabled(true);
    }

    /**
     * Index of the first ad and the step between ads in the combined list; both are read each time
     * initListView runs.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void initWidget() {
        super.initWidget();
        mBarBack.setImageResource(R.drawable.icon_back_white);
        mBarTitle.setText(R.string.clear_music);
        mBarTitle.setTextColor(Color.WHITE);
        rlToolLayout.setBackgroundColor(Color.parseColor("#2ccdba"));
        // Disabled until initListView enables it, so the clean button ignores taps while the scan
        // is still running.
        mClearLayout.setEnabled(false);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first, including a delayed message 2 from a deletion, so no
        // list work runs after destruction; nulling the handler lets the worker threads see it is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The flag stops the scan at its next check and keeps it from sending message 1.
        stopThread = true;
    }

    @Override
    protected void afterInit() {

    }


    /**
     * Created together with the activity on the main thread, so its messages are handled there and
     * may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initListView();
                    break;
                case 2:
                    // The deleted entries leave the adapter's list here, on the main thread, right
                    // before the refresh.
                    musicList.removeAll((List<Music>) msg.obj);
                    mMusicManageAdapter.notifyDataSetChanged();
                    chooseSize = 0;
                    mTvChooseHint.setText("(" + chooseSize + "个)");
                    Toast.makeText(MusicActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on a background thread started from the delete dialog. Checked entries are collected
     * and handed to message 2, which removes them from the list. An entry leaves the list whatever
     * delete() returns.
     */
    private void deleteFile() {
        List<Music> removeList = new ArrayList<>();
        for (int i = 0; i < musicList.size(); i++) {
            Music e = musicList.get(i);
            if (e.isCheck()) {
                e.getFile().delete();
                removeList.add(e);
            }
        }
        // The refresh reaches the main thread 3000 ms later. The handler is read once, as
        // onDestroy may null it meanwhile.
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(2, removeList), 3000);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The scan runs off the main thread, and its result arrives as message 1.
        new Thread(new MyRunnable()).start();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_music;
    }

    @OnClick({R.id.ll_clean, R.id.tool_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.ll_clean:
                // Example: with three rows checked the dialog asks to delete 3 audio files; with
                // none, a toast asks for a selection instead.
                if (chooseSize > 0) {
                    DeleteDialog deleteDialog = new DeleteDialog(MusicActivity.this,
                            "删除" + chooseSize + "个音频文件？", new DeleteDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Deletion runs on its own thread so the dialog's click returns at
                            // once; the list refresh comes back through message 2.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    deleteFile();
                                }
                            }).start();
                        }
                    });
                    deleteDialog.show();
                } else {
                    Toast.makeText(MusicActivity.this, "请选择要清理的音频", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
