/*
 * Drives the home screen: it shows storage use with a counting animation, live battery readings
 * and a banner ad, and it opens the news, software, deep-clean, speed-up and junk-scan screens. A
 * Handler posts itself one message per step, so the storage percentage climbs from 0 to the value
 * read from PhoneUtil. The isStart flag keeps a second count from starting while one is still
 * running. A BroadcastReceiver registered in initView writes battery level, voltage and
 * temperature into bound views; onDestroyView unregisters it before clearing the ButterKnife
 * bindings made in onCreateView. All clicks go through onViewClicked, which first asks for
 * WRITE_EXTERNAL_STORAGE on Android 6.0 and later before opening the storage-dependent screens.
 */
package com.belvazo.helps.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseFragment;
import com.belvazo.helps.ad.util.AD;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ui.activity.DeepCleanActivity;
import com.belvazo.helps.ui.activity.NewsActivity;
import com.belvazo.helps.ui.activity.RubbishScanActivity;
import com.belvazo.helps.ui.activity.SoftwareActivity;
import com.belvazo.helps.ui.activity.SpeedActivity;
import com.belvazo.helps.ui.dialog.CleanDialog;
import com.belvazo.helps.ui.dialog.MusicProgressBar;
import com.belvazo.helps.ui.util.PhoneUtil;
import com.belvazo.helps.ui.util.Tool;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class ShouYeFragment extends BaseFragment {

    /**
     * Ring that mirrors the counting value; each handler step passes the current number to
     * setProgress.
     */
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.btn_clean)
    Button btnClean;
    @BindView(R.id.tv_app_name)
    TextView appName;
    @BindView(R.id.ll_hot_news_layout)
    LinearLayout llHotNewsLayout;
    /**
     * The field has the same name as the android.widget.ProgressBar type, so inside this class a
     * bare ProgressBar in an expression, such as ProgressBar.setMax, refers to this bound view,
     * not the class.
     */
    @BindView(R.id.ProgressBar)
    ProgressBar ProgressBar;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    /**
     * Target value for the counting animation, read from PhoneUtil.spacePercent() in onStart.
     */
    private int mPercent;
    /**
     * True from the moment onStart launches a count until the handler reaches mPercent or
     * onDestroyView runs. While it is true, onStart neither reads storage again nor restarts the
     * running count.
     */
    private boolean isStart = false;


    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the fragment, normally the main thread, and handleMessage may touch views. Each message
     * carries the current value as an Integer in obj. For mPercent 40 the screen shows 0, 1, … 40:
     * that is 41 messages about 50 ms apart, roughly two seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unboxes the Integer placed in obj, either 0 from onStart or v + 1 from the previous
            // step.
            int v = (int) msg.obj;
            progress.setProgress(v);
            tvPercent.setText("" + v);
            // Only exact equality ends the chain, so the count stops on the value mPercent itself.
            // Clearing isStart lets a later onStart begin a fresh count.
            if (v == mPercent) {
                isStart = false;
            } else {
                // obtainMessage reuses a pooled Message targeted at this handler; the next value
                // goes into obj and is delivered 50 ms later, which sets the pace of the
                // animation.
                Message message = mHandler.obtainMessage();
                message.obj = v + 1;
                mHandler.sendMessageDelayed(message, 50);
            }
        }
    };
    /**
     * Container into which ADHelper places the banner ad during initView.
     */
    @BindView(R.id.frame_ad)
    FrameLayout bannerContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once, in onDestroyView, to clear the
     * bound fields and click listeners.
     */
    Unbinder unbinder;

    /**
     * Sets the app name from Tool.getAppName and places the banner ad. It shows the hot-news entry
     * only when AD.isShowGoldLayout returns true; otherwise GONE removes it from the layout
     * entirely. It then starts the battery updates.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        appName.setText(Tool.getAppName(getContext()));
        ADHelper.getInstance().showBannerAD(getActivity(), bannerContainer);
        if (AD.isShowGoldLayout()) {
            llHotNewsLayout.setVisibility(View.VISIBLE);
        } else {
            llHotNewsLayout.setVisibility(View.GONE);
        }
        // 监听电池信息变化的广播
        getContext().registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * A null token matches every pending message, so the counting chain ends for good, and the
     * handler reference is then dropped. After this mHandler is null, so this may run only when no
     * later onStart or onDestroyView will use it, which is why onDestroy calls it.
     */
    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_shou_ye1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /*
     * fragment销毁时释放handler
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView has already removed pending messages; here the handler itself
        // is let go.
        releaseHandler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The battery receiver and the counting chain write to the bound views, so both stop
        // here; initView registers the receiver again, and the next onStart restarts the count.
        getContext().unregisterReceiver(mBatInfoReceiver);
        // Uses the same null-token removal as releaseHandler but keeps the handler, because the
        // fragment may get a new view and count again.
        mHandler.removeCallbacksAndMessages(null);
        isStart = false;
        // Sets every bound field to null and removes the click listeners. A second unbind on the
        // same Unbinder throws IllegalStateException, so this must run once per bind.
        unbinder.unbind();
    }


    /*
     * fragment执行到onStart()时，显示存储空间并开始执行进度动画
     */
    @Override
    public void onStart() {
        // When the user returns to the screen while a count is still running, that count continues
        // instead of restarting at 0.
        if (!isStart) {
            isStart = true;
            // Used and total storage come back from PhoneUtil as ready-made strings and are joined
            // with a slash.
            String used = PhoneUtil.usedSpace();
            String total = PhoneUtil.totalSpace();
            tvSpace.setText(used + "/" + total);
            mPercent = PhoneUtil.spacePercent();
            // obtainMessage(what 0, obj 0) sends the first step at once, so each new count starts
            // the ring at 0.
            mHandler.obtainMessage(0, 0).sendToTarget();
        }
        super.onStart();
    }

    /**
     * One handler serves five views; each case chooses what to open by the id of the clicked view.
     */
    @OnClick({R.id.ll_hot_news_layout,R.id.btn_clean, R.id.ll_add_speed_layout, R.id.ll_deep_clean_layout, R.id.ll_soft_manager_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_hot_news_layout:
                startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            case R.id.ll_soft_manager_layout:
                startActivity(new Intent(getContext(), SoftwareActivity.class));
                break;
            case R.id.ll_deep_clean_layout:
                // Runtime permissions exist only from Android 6.0 on. Below that, storage access
                // is granted at install time, so the else branch opens the screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // SoulPermission checks WRITE_EXTERNAL_STORAGE and asks for it if missing.
                    // onAllPermissionOk opens DeepCleanActivity; onPermissionDenied handles a
                    // refusal.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    startActivity(new Intent(getContext(), DeepCleanActivity.class));
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//只有用户选择禁止的时候返回值为true
                                        // When no rationale may be shown after a refusal, the
                                        // system will not ask again, so this dialog offers the
                                        // app's settings page where storage can be granted by
                                        // hand. When a rationale may be shown, the refusal passes
                                        // silently and the next click asks again.
                                        new AlertDialog.Builder(getActivity()).
                                                setTitle("权限设置").
                                                setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//注意就是"package",不用改成自己的包名
                                                // Builds a package-scheme URI for this app, so the
                                                // settings intent opens this app's details page.
                                                Uri uri = Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        }).show();
                                    }
                                }
                            });
                } else {
                    // Android 5.x and earlier: no runtime check.
                    startActivity(new Intent(getContext(), DeepCleanActivity.class));
                }

                break;
            case R.id.ll_add_speed_layout:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Same permission flow as the deep-clean case, opening SpeedActivity once
                    // storage is granted.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    startActivity(new Intent(getContext(), SpeedActivity.class));
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//只有用户选择禁止的时候返回值为true
                                        // Same settings-page dialog as in the deep-clean case.
                                        new AlertDialog.Builder(getActivity()).
                                                setTitle("权限设置").
                                                setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//注意就是"package",不用改成自己的包名
                                                Uri uri = Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        }).show();
                                    }
                                }
                            });
                } else {
                    // Android 5.x and earlier: no runtime check.
                    startActivity(new Intent(getContext(), SpeedActivity.class));
                }

                break;
            case R.id.btn_clean:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Same permission gate, but on success it shows a CleanDialog instead of
                    // opening a screen directly.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    CleanDialog cleanDialog = new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            // Confirming the dialog plays a reward video ad.
                                            // RubbishScanActivity opens only from onVideoClose, so
                                            // the scan starts after the ad is closed.
                                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                                @Override
                                                public void onVideoClose() {
                                                    Intent intent = new Intent(getContext(), RubbishScanActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    });
                                    cleanDialog.show();
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//只有用户选择禁止的时候返回值为true
                                        // Same settings-page dialog as in the other two cases.
                                        new AlertDialog.Builder(getActivity()).
                                                setTitle("权限设置").
                                                setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//注意就是"package",不用改成自己的包名
                                                Uri uri = Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        }).show();
                                    }
                                }
                            });
                } else {
                    // Android 5.x and earlier path, with the same sequence of dialog, ad and scan
                    // as the granted case above.
                    CleanDialog cleanDialog = new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                @Override
                                public void onVideoClose() {
                                    Intent intent = new Intent(getContext(), RubbishScanActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                    cleanDialog.show();
                }
                break;
        }
    }


    private String BatteryTemp;
    /**
     * Level taken from EXTRA_LEVEL, shown with a percent sign and as progress on the battery bar's
     * 0 to 100 scale.
     */
    private int BatteryN;
    /**
     * Voltage in millivolts, stored as a double, so 4200 from the intent is displayed as 4200.0mV.
     */
    private double BatteryV;
    /**
     * Temperature in tenths of a degree Celsius, as BatteryManager reports it; the receiver scales
     * it by 0.1 before display.
     */
    private double BatteryT;
    private String BatteryStatus;
    /**
     * Registered in initView for ACTION_BATTERY_CHANGED, a sticky broadcast, so it gets the
     * current state right after registering and again on each change. It runs on the main thread
     * and writes straight into the bound views.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action updates the views; any missing extra defaults to 0.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 获取当前电量
                BatteryN = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // 获取电池上的电压和温度
                BatteryV = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);  // 电池电压
                BatteryT = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0); // 电池温度
                tvBattery.setText(BatteryN + "%");
                tvVoltage.setText(BatteryV + "mV");
                // The status text is Constants.STATUS plus a suffix, not a value from the intent.
                tvStatus.setText(Constants.STATUS + "分");
                // Converts tenths to degrees. Double arithmetic can leave a long binary tail: 312
                // gives 31.200000000000003, so the text is cut to at most four characters, 31.2. A
                // reading of 95 gives 9.5, which is shorter than four characters and is kept
                // whole.
                String s = BatteryT * 0.1 + "";
                tvTemperature.setText(s.substring(0, Math.min(4, s.length())) + "℃");
                // Puts the bar in determinate mode with a 0 to 100 range before setting the level,
                // so it shows BatteryN as a fraction of 100.
                ProgressBar.setIndeterminate(false);
                ProgressBar.setMax(100);
                ProgressBar.setProgress(BatteryN);

            }
        }
    };


}
