/*
 * Runs a staged junk-scan screen. Cache size is measured on a pool thread, then Handler messages
 * 1, 2, 3 and 4 step through uninstall leftovers, ad junk and APK files; each stage stops its
 * icon's spin, shows a finish icon, starts the next icon and adds to totalSize. Stage 3 starts
 * ScanFileRunnable, which walks external storage recursively, collects .apk files into
 * PhoneUtil.APKFileList and posts paths as message -1 before posting 4. The shared volatile
 * stopScan flag and the nullable mHandler let clicks, back and onDestroy halt the chain. Once the
 * scan is stopped or finished, the button opens RubbishCleanActivity with the per-category sizes.
 */
package com.belvazo.helps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.util.AnimationUtil;
import com.belvazo.helps.ui.util.CacheDataManager;
import com.belvazo.helps.ui.util.PhoneUtil;
import com.belvazo.helps.ui.util.Tool;

import java.io.File;
import java.util.concurrent.Executors;

public class RubbishScanActivity extends BaseActivity {


    @BindView(R.id.iv_circle_scan)
    ImageView ivCircleScan;
    @BindView(R.id.iv_cache_rubbish)
    ImageView ivCacheRubbish;
    @BindView(R.id.iv_uninstall_residual)
    ImageView ivUninstallResidual;
    @BindView(R.id.iv_ad_rubbish)
    ImageView ivAdRubbish;
    @BindView(R.id.iv_install_package)
    ImageView ivInstallPackage;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.btn_stop)
    Button btnStop;
    /**
     * Running sum shown on screen; each stage adds its own part, and APK bytes are added only when
     * message 4 arrives.
     */
    private long totalSize = 0;

    private Animation mScanAnimation;
    private Animation mLoadingAnimation;
    /**
     * Last finished stage, 0 to 4, passed to RubbishCleanActivity so it knows how far the scan
     * got.
     */
    private int scanProgress = 0;
    /**
     * 线程中断flag
     */
    private volatile boolean stopScan = false;

    /***
     * 各项数据
     */
    private long totalCacheSize = 0;
    private long totalADSize = 0;
    private long totalUninstallSize = 0;
    /**
     * APK bytes summed by ScanFileRunnable on its own thread; the UI thread reads the total in
     * message 4 and when starting the clean screen.
     */
    private long PackageSize = 0;


    @Override
    protected int getContentId() {
        return R.layout.activity_rubbish_scan;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化view
        ivCircleScan.startAnimation(mScanAnimation);
        // mLoadingAnimation is built in initData, so initData has to have run before this; the
        // same Animation object is started on each next stage's icon as the previous one is
        // cleared.
        ivCacheRubbish.startAnimation(mLoadingAnimation);
        loadHintText("正在扫描 缓存垃圾");
        //开启线程获取总共缓存
        Executors.newCachedThreadPool().submit(() -> {
            try {
                // getTotalCacheSize runs on a pool thread so the UI thread stays free; its result
                // is stored for the clean screen and added to totalSize.
                long totalCacheSize = CacheDataManager.getTotalCacheSize(this);
                this.totalCacheSize = totalCacheSize;
                this.totalSize = this.totalSize + totalCacheSize;
                // Read once, as a stop or onDestroy may null the field meanwhile.
                Handler handler = mHandler;
                if (handler != null) {
                    // Message 1 starts the next stage after a random wait: a createRandomNum
                    // result of 4 gives 4 * 1000 = 4000 ms. If the handler was released first, the
                    // chain never starts.
                    handler.sendEmptyMessageDelayed(1, (Tool.createRandomNum(3, 6)) * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the APK walk thread at its next stopScan check.
        stopScan = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("debug", "onDestroy");
        // Removing queued messages and nulling mHandler stops delayed stage messages from touching
        // a destroyed activity's views; later senders see null and skip sending.
        releaseHandler();
        releaseScanAnimation(ivCircleScan);
        releaseAnimation(ivCacheRubbish,false);
        releaseAnimation(ivUninstallResidual,false);
        releaseAnimation(ivAdRubbish,false);
        releaseAnimation(ivInstallPackage,false);
    }

    @OnClick({R.id.iv_back, R.id.btn_stop})
    public void onViewClicked(View view) {
        //只要有点击,就说明扫描要停了
        stopScan = true;
        // Any click sets stopScan first, so even the back icon halts an ongoing APK walk before
        // finish runs.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_stop:
                // text is read once before both checks, so after the stop branch relabels the
                // button 去清理, the second check still sees 停止; the clean screen opens only on a
                // later tap.
                String text = btnStop.getText().toString();
                if (text.equals("停止")) {
                    // Releasing the handler drops pending stage messages, so the scan freezes at
                    // the current scanProgress and the partial sizes.
                    releaseHandler();
                    releaseScanAnimation(ivCircleScan);
                    releaseAnimation(ivCacheRubbish,false);
                    releaseAnimation(ivUninstallResidual,false);
                    releaseAnimation(ivAdRubbish,false);
                    releaseAnimation(ivInstallPackage,false);
                    btnStop.setText("去清理");
                    tvScan.setText("扫描已停止,快去清理吧");
                }
                if (text.equals("去清理")) {
                    startRubbishCleanActivity();
                }
                break;
        }
    }

    @Override
    protected void onFinishInit() {
        super.onFinishInit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // APKFileList is shared static state filled by ScanFileRunnable; clearing it here keeps
        // files from an earlier scan out of this one.
        PhoneUtil.APKFileList.clear();
        mScanAnimation = AnimationUtil.createRotateAnimation(359, 0, 1000);
        mLoadingAnimation = AnimationUtil.createRotateAnimation(0, 359, 500);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the UI
     * thread, and every view update of the scan goes through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 正在扫描的文件路径
                case -1:
                    // -1 carries a path in msg.obj from ScanFileRunnable; the total shown at this
                    // point still excludes APK bytes.
                    String path = (String) msg.obj;
                    loadHintText("正在扫描 " + path);
                    formatTotalSize();
                    break;
                // 缓存垃圾扫描完成
                case 1:
                    scanProgress = 1;
                    formatTotalSize();
                    releaseAnimation(ivCacheRubbish, true);
                    loadHintText("正在扫描 卸载残留");
                    ivUninstallResidual.startAnimation(mLoadingAnimation);
                    // Uninstall leftovers are sized as Tool.getRandomBytes() times ten, with no
                    // file access; the value is kept for the clean screen and added to the total.
                    totalUninstallSize = Tool.getRandomBytes()*10;
                    totalSize = totalSize + totalUninstallSize;
                    // The null check lets a stop that happened before this message ran end the
                    // chain here.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(2, (Tool.createRandomNum(3, 5)) * 1000);
                    }
                    break;
                // 卸载残留扫描完成
                case 2:
                    scanProgress = 2;
                    formatTotalSize();
                    releaseAnimation(ivUninstallResidual, true);
                    loadHintText("正在扫描 广告垃圾");
                    ivAdRubbish.startAnimation(mLoadingAnimation);
                    totalADSize = Tool.getRandomBytes()*10;
                    totalSize = totalSize + totalADSize;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(3, (Tool.createRandomNum(3, 6)) * 1000);
                    }
                    break;
                // 广告垃圾扫描完成
                case 3:
                    scanProgress = 3;
                    formatTotalSize();
                    releaseAnimation(ivAdRubbish, true);
                    loadHintText("正在扫描 无用安装包");
                    ivInstallPackage.startAnimation(mLoadingAnimation);
                    //开始扫描无用安装包
                    Thread thread = new Thread(new RubbishScanActivity.ScanFileRunnable());
                    thread.start();
                    break;

                // 安装包扫描完成
                case 4:
                    scanProgress = 4;
                    // PackageSize is added only here, after a walk that finished without a stop,
                    // so it is counted in totalSize once.
                    totalSize = totalSize + PackageSize;
                    formatTotalSize();
                    releaseAnimation(ivInstallPackage, true);
                    releaseScanAnimation(ivCircleScan);
                    // Relabelling the button 去清理 is what makes the next tap on btnStop open the
                    // clean screen.
                    btnStop.setText("去清理");
                    tvScan.setText("扫描完成");
                    break;
            }
        }
    };

    /**
     * 格式化体积数据
     */
    private void formatTotalSize() {
        tvTotalSize.setText(PhoneUtil.bytes2kb(totalSize));
        tvFormat.setText(PhoneUtil.bytesToFormat(totalSize));
    }

    private void loadHintText(String text) {
        tvScan.setText(text);
    }

    /**
     * 停止动画
     *
     * @param showFinishIcon 为 true 时换成完成图标
     */
    private void releaseAnimation(ImageView imageView, boolean showFinishIcon) {
        // Null-safe, so the call does nothing once the view field has been cleared.
        if (null != imageView) {
            if (null != imageView.getAnimation()) {
                imageView.clearAnimation();
            }
            // Only a completed stage passes true; the stop and destroy paths pass false, so
            // unfinished stages keep their original icon.
            if (showFinishIcon) {
                imageView.setImageResource(R.drawable.icon_loading_finish);
            }
        }
    }

    private void releaseHandler() {
        if (mHandler != null) {
            // removeCallbacksAndMessages(null) drops every pending message of this handler,
            // including delayed stage steps.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void releaseScanAnimation(ImageView imageView) {
        if (null != imageView) {
            if (null != imageView.getAnimation()) {
                imageView.clearAnimation();
            }
        }
    }

    private void startRubbishCleanActivity() {
        Intent intent = new Intent(RubbishScanActivity.this, RubbishCleanActivity.class);
        // The key is spelled scan_porgress, and the receiving screen must read it under that exact
        // spelling.
        intent.putExtra("scan_porgress", scanProgress);
        //数据
        intent.putExtra("totalCacheSize", totalCacheSize);
        intent.putExtra("totalADSize", totalADSize);
        intent.putExtra("totalUninstallSize", totalUninstallSize);
        intent.putExtra("PackageSize", PackageSize);
        startActivity(intent);
        // finish removes the scan screen, so going back from the clean screen does not return to
        // it.
        finish();
    }


    /***
     * 下面开始扫描安装包
     *
     */
    private class ScanFileRunnable implements Runnable {
        @Override
        public void run() {
            File sdFile = null;

            String path = Environment.getExternalStorageDirectory()
                    .toString();// 获得SD卡根目录
            sdFile = new File(path);
            // listFiles returns null when the root can't be read, for example without storage
            // permission.
            File[] fileList = sdFile.listFiles();
            // A root that lists as null or empty has nothing to walk, and message 4 still follows.
            if (fileList != null && fileList.length > 0) {
                int len = fileList.length;
                for (int i = 0; i < len; i++) {
                    // stopScan is checked before every entry, so a stop ends the walk without
                    // posting message 4.
                    if (stopScan) {
                        return;
                    }
                    File file = fileList[i];
                    // Read once, as a stop or onDestroy may null the field meanwhile.
                    Handler handler = mHandler;
                    if (handler != null) {
                        // Each top-level entry's path is posted as -1 so the hint text follows the
                        // walk.
                        handler.obtainMessage(-1, file.getAbsolutePath()).sendToTarget();
                    }

                    checkFile(file);
                }
            }
            // The stopScan check keeps a stopped scan from reporting completion.
            Handler handler = mHandler;
            if (handler != null && !stopScan) {
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        }

        private void checkFile(File file) {
            // Recurses depth-first into directories, checking stopScan between children so a stop
            // unwinds every level.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (stopScan) {
                            return;
                        }
                        checkFile(files[i]);
                    }
                }
            } else {
                if (file.isFile()) {
                    if (stopScan) {
                        return;
                    }
                    String filename = file.getName();
                    // The suffix runs from the last dot, so a.b.apk gives .apk. The match is
                    // case-sensitive, so Photo.APK is not counted, and a name without a dot gives
                    // -1 and is skipped.
                    int index = filename.lastIndexOf(".");
                    if (index > -1 && index < file.getName().length()) {
                        String suffix = file.getName().substring(index, file
                                .getName().length());
                        if ((suffix.equals(".apk"))) {
                            PhoneUtil.APKFileList.add(file);
                            // The file's byte length is added to PackageSize, and the file is also
                            // posted as -1 so found packages show in the hint text.
                            PackageSize = PackageSize + file.length();//统计大小
                            Handler handler = mHandler;
                            if (handler != null) {
                                handler.obtainMessage(-1, file.getAbsolutePath()).sendToTarget();
                            }
                        }
                    }
                }
            }
        }
    }
}
