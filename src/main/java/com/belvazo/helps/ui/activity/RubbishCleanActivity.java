/*
 * Shows the byte totals found by an earlier scan in four categories, lets the user untick
 * categories, and runs an animated clean that counts the total down to zero. initData reads the
 * four totals from the intent and turns them into a step index in units of 10000 KB. Checkbox taps
 * and the clean button all post that index to mHandler. mHandler repaints the colour and number,
 * then reposts itself one step at a time until it reaches stopIndex. stopIndex and countDown are
 * the shared state that steer it. During a clean, passing fixed thresholds starts the row-hiding
 * animations, and the last of these opens CleanAnimationActivity and finishes.
 */
package com.belvazo.helps.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseActivity;
import com.belvazo.helps.ui.util.AnimationUtil;
import com.belvazo.helps.ui.util.ChangeColorUtil;
import com.belvazo.helps.ui.util.PhoneUtil;

import java.io.File;
import java.util.List;

public class RubbishCleanActivity extends BaseActivity {
    @BindView(R.id.rl_cache_layout)
    RelativeLayout rlCacheLayout;//缓存界面
    @BindView(R.id.btn_stop)
    Button btnStop;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.cb_package)
    CheckBox cbPackage;
    @BindView(R.id.rl_package_layout)
    RelativeLayout rlPackageLayout;
    @BindView(R.id.cb_cache)
    CheckBox cbCache;
    @BindView(R.id.cb_uninstall)
    CheckBox cbUninstall;
    @BindView(R.id.cb_ad)
    CheckBox cbAd;
    @BindView(R.id.rl_uninstall_layout)
    RelativeLayout rlUninstallLayout;
    @BindView(R.id.rl_ad_layout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.ll_changeBg)
    LinearLayout mLChangeBg;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;

    /**
     * Sum of the four totals in KB, fixed after initData; the clean thresholds are derived from it
     * even when rows are unticked.
     */
    private long count;
    /**
     * The index at which the handler stops, in steps of 10000 KB; checkbox taps move it, and a
     * clean sets it to 0.
     */
    private long stopIndex;//扣除扫描结果后的总数据
    private boolean countDown;
    private long totalCacheSize;
    private long totalADSize;
    private long totalUninstallSize;
    private long PackageSize;
    /**
     * Holds stopIndex as it was when the clean began, so it is a step count and not bytes; for a
     * 550000 KB total it is 55.
     */
    private long IntentSize;//清理到达动画界面的总大小

    /**
     * Each row has its own hide animation so that one row can play while another is running; their
     * listeners are replaced each time a threshold is hit.
     */
    private Animation packageHideAnimation;//隐藏动画
    private Animation adHideAnimation;//隐藏动画
    private Animation uninstallHideAnimation;//隐藏动画
    private Animation cacheHideAnimation;//隐藏动画

    /**
     * Deletes every file in PhoneUtil.APKFileList and ignores whether each delete succeeds; an
     * empty list does nothing. It runs on a worker thread started by the clean button, alongside
     * the counting.
     */
    private void deleteFile() {
        List<File> list = PhoneUtil.APKFileList;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File file = list.get(i);
                file.delete();
            }
        }
    }

    /**
     * Runs on the looper of the thread that creates the activity. Each message carries a Long step
     * index. One posted message drives a whole count, because each handled message paints, stops
     * if the index equals stopIndex, and otherwise moves one step and posts the next index.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every sender stores a long in obj, so this unboxing cast holds.
            long index = (long) msg.obj;
            int newColor = 0;
            // Three colour bands by index: 0 to 33, 34 to 66, and above 66. Within a band, the
            // fraction picks a point between its two colours; for example, index 50 gives (50 -
            // 33) / 20 = 0.85.
            if (0 <= index && index <= 33) {
                newColor = ChangeColorUtil.evaluate(index / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (index > 33 && index <= 66) {
                newColor = ChangeColorUtil.evaluate((index - 33) / 20.0f, Color.parseColor("#cccc33"), Color.parseColor("#cc7333"));
            }
            if (index > 66) {
                newColor = ChangeColorUtil.evaluate((index - 66) / 21.0f, Color.parseColor("#ff3333"), Color.parseColor("#cc3733"));
            }

            mLChangeBg.setBackgroundColor(newColor);

            // Checked before stepping, so the final value is painted and shown. Steps are 1 each,
            // so a count heading toward stopIndex lands on it exactly.
            if (index == stopIndex) {//暂停后不再发送消息
                return;
            }

            // countDown true counts down, towards a smaller stopIndex or towards 0 while cleaning;
            // false counts up.
            if (countDown) {
                index--;
                // Rows shrink only while a clean runs, not while an unticked row is counted off.
                boolean cleaning = !btnStop.getText().equals("立即清理");
                if (cleaning && cbPackage.isChecked()) {//如果现在是清理包加缓存加广告加卸载
                    // Package threshold: the index at which the remaining total no longer includes
                    // packages. Take cache 300000 KB, uninstall 100000 KB, ad 100000 KB and
                    // package 50000 KB; count is 550000, so this row hides at (550000 - 50000) /
                    // 10000 = 50.
                    if (index == (count - PackageSize / 1024) / 10000) {//清理包缩小
                        rlPackageLayout.startAnimation(packageHideAnimation);
                        packageHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }

                // Ad threshold, which is (550000 - 50000 - 100000) / 10000 = 40 in the same
                // example. Reaching it starts a chain in which each onAnimationEnd starts the next
                // row's hide. The end of the cache row's hide is the only place the clean
                // completes.
                if (cleaning && index == (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {//清理广告缩小
                    rlAdLayout.startAnimation(adHideAnimation);
                    adHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //卸载缩小
                            rlUninstallLayout.startAnimation(uninstallHideAnimation);
                            uninstallHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    //缓存缩小
                                    rlCacheLayout.startAnimation(cacheHideAnimation);
                                    cacheHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The count may still be running toward 0 at this
                                            // point; finish() ends the activity, and onDestroy
                                            // drops the pending messages.
                                            btnStop.setText("清理完成");
                                            tvClear.setText("清理完成");
                                            Intent toCleanAnimation = new Intent(RubbishCleanActivity.this, CleanAnimationActivity.class);
                                            // Passes the starting step count, not a byte size.
                                            toCleanAnimation.putExtra("size", IntentSize);
                                            startActivity(toCleanAnimation);
                                            finish();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

            } else {
                index++;
            }
            // The index counts steps of 10000 KB. For example, index 20 stands for 200000 KB: bytes2kb
            // gives its number (195.31) and bytesToFormat the unit of its bytes (MB).
            tvNumber.setText(PhoneUtil.bytes2kb(index * 10000));
            tvFormat.setText(PhoneUtil.bytesToFormat(index * 10000 * 1024));
            Message m = mHandler.obtainMessage();
            m.obj = index;
            // Above the ad threshold, steps follow one another with no delay; at or below it, each
            // takes 50 ms. In the example the count jumps from 55 to 40, then ticks down to 0 over
            // about two seconds.
            if (index <= (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {//低于该值时每 50ms 更新一次，否则立即更新
                mHandler.sendMessageDelayed(m, 50);
            } else {
                mHandler.sendMessageDelayed(m, 0);
            }
        }
    };

    private int scanProgress;

    /**
     * Uses the same banding as the handler, and runs once to colour the background for the
     * starting index before any message is handled.
     */
    public void initBg(long index) {
        int newColor = 0;
        if (0 <= index && index <= 33) {
            newColor = ChangeColorUtil.evaluate(index / 33.0f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
        }
        if (index > 33 && index <= 66) {
            newColor = ChangeColorUtil.evaluate((index - 33) / 20.0f, Color.parseColor("#cccc33"), Color.parseColor("#cc7333"));
        }
        if (index > 66) {
            newColor = ChangeColorUtil.evaluate((index - 66) / 21.0f, Color.parseColor("#ff3333"), Color.parseColor("#cc3733"));
        }
        mLChangeBg.setBackgroundColor(newColor);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_rubbish_clean;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        switch (scanProgress) {
            case 1:
                rlCacheLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                break;
            case 2:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                break;
            case 3:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                rlAdLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                cbAd.setChecked(true);
                break;
            case 4:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                rlAdLayout.setVisibility(View.VISIBLE);
                rlPackageLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                cbAd.setChecked(true);
                cbPackage.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick handler; those fields are null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message breaks the self-posting loop, which would otherwise keep
        // repainting views after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //将扫描进度传到该页面，对应到前几个路由界面清空。
        Intent intent = getIntent();
        // The key is spelled as the sender uses it; a missing extra gives 0, which selects no rows
        // in initWidget.
        scanProgress = intent.getIntExtra("scan_porgress", 0);
        //各个路线的数据总大小
        totalCacheSize = intent.getLongExtra("totalCacheSize", 0);
        totalADSize = intent.getLongExtra("totalADSize", 0);
        totalUninstallSize = intent.getLongExtra("totalUninstallSize", 0);
        PackageSize = intent.getLongExtra("PackageSize", 0);
        //总数据
        count = (totalCacheSize + totalADSize + totalUninstallSize + PackageSize) / 1024;
        stopIndex = (totalCacheSize + totalADSize + totalUninstallSize + PackageSize) / 1024 / 10000;
        //初始化背景
        initBg(stopIndex);
        // Created here so that they exist before any click can post a message, since the handler
        // starts them at thresholds.
        packageHideAnimation = AnimationUtil.createHideAnimation();
        adHideAnimation = AnimationUtil.createHideAnimation();
        uninstallHideAnimation = AnimationUtil.createHideAnimation();
        cacheHideAnimation = AnimationUtil.createHideAnimation();

        // The first frame shows the exact KB total; later frames show the index rounded to whole
        // steps.
        tvNumber.setText(PhoneUtil.bytes2kb(count));
        tvFormat.setText(PhoneUtil.bytesToFormat(count * 1024));
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_stop, R.id.cb_cache, R.id.cb_uninstall, R.id.cb_ad, R.id.cb_package, R.id.iv_shenduClear, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_stop://立即清理点击事件，重点代码
                // The clean starts only from the idle label; taps during or after a clean do
                // nothing.
                if (btnStop.getText().equals("立即清理")) {
                    tvClear.setVisibility(View.VISIBLE);
                    btnStop.setText("正在清理中");
                    tvClear.setText("正在清理中");
                    IntentSize = stopIndex;//传递到动画界面的值
                    // Zero makes the handler count down until the display reaches 0.
                    stopIndex = 0;//清理开始值从0重新赋值清理
                    countDown = true;
                    Message m = mHandler.obtainMessage();//重新发送数值
                    if (cbPackage.isChecked()) {//如果已选中
                        //删除安装包文件
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteFile();
                            }
                        }).start();
                        // A package under 10000 KB rounds to no step, so its threshold equals the
                        // start value. The handler tests only after decrementing, so it would
                        // never match, and the row hides here instead. Example: count 555000 and
                        // package 5000 give a start of 55 and a threshold of 55.
                        if (PackageSize < 1024 * 10000) {
                            rlPackageLayout.startAnimation(packageHideAnimation);
                        }
                        // Start value when packages are ticked: the whole total in steps, e.g. 55.
                        m.obj = count / 10000;//如果选中，清理最大值
                    } else {//如果未选中
                        // Start value without packages, e.g. (550000 - 50000) / 10000 = 50, so the
                        // count begins just past the package threshold.
                        m.obj = (count - PackageSize / 1024) / 10000;//如果未选中，除包外最大值
                    }
                    // Ads and packages under one step put the ad threshold on the start value, which
                    // the handler would miss the same way, and the clean would never end; starting
                    // one step higher lets it land there.
                    if ((long) m.obj == (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {
                        m.obj = (long) m.obj + 1;
                    }
                    mHandler.sendMessageDelayed(m, 0);
                }
                break;
            case R.id.cb_cache://缓存
                onChecked(cbCache, totalCacheSize);
                break;
            case R.id.cb_uninstall://卸载
                onChecked(cbUninstall, totalUninstallSize);
                break;
            case R.id.cb_ad://广告
                onChecked(cbAd, totalADSize);
                break;
            case R.id.cb_package://包
                onChecked(cbPackage, PackageSize);
                break;
            case R.id.iv_shenduClear:
                // Leaves this screen for the deep-clean screen and closes this one.
                startActivity(new Intent(this, DeepCleanActivity.class));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Called after the click has already toggled the checkbox. The current stopIndex is posted
     * first, so the message starts from the old value. stopIndex is then changed before that
     * message is handled, so the count runs from the old total to the new one. A total under one
     * step leaves stopIndex unchanged, and the handler stops at once. Once a clean runs, a tap
     * only undoes itself.
     */
    public void onChecked(CheckBox cb, long total) {
        if (!btnStop.getText().equals("立即清理")) {
            cb.setChecked(!cb.isChecked());
            return;
        }
        if (!cb.isChecked()) {//取消选中
            // Example: with stopIndex 55, unticking 100000 KB of ads posts 55, then stopIndex
            // becomes 45, and the handler steps down to 45.
            countDown = true;
            sendStopIndex();
            stopIndex -= (total / 1024) / 10000;
        } else {
            // Re-ticking steps the count back up, e.g. from 45 to 55.
            countDown = false;
            sendStopIndex();
            stopIndex += (total / 1024) / 10000;
        }
    }

    public void sendStopIndex() {
        // Posted with no delay; the handler compares against stopIndex when the message runs,
        // after onChecked has changed it.
        Message m = mHandler.obtainMessage();
        m.obj = stopIndex;
        mHandler.sendMessageDelayed(m, 0);
    }
}
