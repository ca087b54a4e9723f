/*
 * Runs a tools screen whose six tappable views open VrepairActivity, VcoolingActivity,
 * CesuActivity, PackageActivity, ImageActivity or VideoActivity, some directly and some only after
 * a storage permission check, a CleanDialog and a reward video ad. initEvent fills the app name,
 * seeds the shared Constants.STATUS with a random value, subscribes this fragment to EventBus and
 * registers a receiver that copies battery level, voltage and temperature into fields.
 * onDestroyView undoes the receiver registration and the view binding, so those two steps stay
 * paired with onCreateView and initEvent. BatteryEvent posts change STATUS or the isCooling flag
 * and report the result in a toast.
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.belvazo.helps.R;
import com.belvazo.helps.ad.base.base.BaseFragment;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ui.activity.CesuActivity;
import com.belvazo.helps.ui.activity.ImageActivity;
import com.belvazo.helps.ui.activity.PackageActivity;
import com.belvazo.helps.ui.activity.VcoolingActivity;
import com.belvazo.helps.ui.activity.VideoActivity;
import com.belvazo.helps.ui.activity.VrepairActivity;
import com.belvazo.helps.ui.dialog.CleanDialog;
import com.belvazo.helps.ui.event.BatteryEvent;
import com.belvazo.helps.ui.util.Tool;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolFragment extends BaseFragment {
    /**
     * Assigned by ToolFragment_ViewBinding when onCreateView binds the view, set to the app name
     * in initEvent, and nulled again by unbind.
     */
    @BindView(R.id.tv_app_name)
    TextView appName;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears
     * appName and every click listener the binding attached.
     */
    Unbinder unbinder;

    /**
     * Builds an estimate string from a random base times the stored BatteryN, choosing the base by
     * the battery argument. The first branch tests only the argument; later branches also require
     * BatteryN below the band's top. Example: battery 90 gives (createRandomNum(1, 1000) + 15000)
     * * BatteryN, so a random 500 with BatteryN 90 passes 1,395,000 to Tool.generateTime. The
     * largest product, (1000 + 15000) * 100, still fits in an int.
     */
    public String getBatteryTime(int battery) {
        if (battery > 80) {
            return "预估时长" + Tool.generateTime(((Tool.createRandomNum(1, 1000) + 15000) * BatteryN)) + "m";
        } else if (battery > 60 && BatteryN < 81) {
            // When the argument and BatteryN fall in different bands, later tests can fail too.
            // For example, battery 70 with BatteryN 90 fails each remaining branch and reaches the
            // null return.
            return "预估时长" + Tool.generateTime(((Tool.createRandomNum(1, 1000) + 11000) * BatteryN)) + "m";
        } else if (battery > 40 && BatteryN < 61) {
            return "预估时长" + Tool.generateTime(((Tool.createRandomNum(1, 1000) + 8800) * BatteryN)) + "m";
        } else if (battery > 20 && BatteryN < 41) {
            return "预估时长" + Tool.generateTime(((Tool.createRandomNum(1, 1000) + 4000) * BatteryN)) + "m";
        } else if (battery > 0 && BatteryN < 21) {
            return "预估时长" + Tool.generateTime(((Tool.createRandomNum(1, 1000) + 1000) * BatteryN)) + "m";
        } else {
            // Reached for battery 0 or below, or when no band matches, so callers must handle
            // null.
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view, and binding has to follow because ButterKnife looks
        // the bound ids up inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver must already be registered by initEvent, or unregisterReceiver throws
        // IllegalArgumentException. The EventBus subscription is not removed here, which is why
        // initEvent checks isRegistered before registering.
        super.onDestroyView();
        // Registered again when the next view is set up.
        getContext().unregisterReceiver(mBatInfoReceiver);
        // After this appName and the listeners are cleared, so nothing may touch the bound views
        // until a new view is bound.
        unbinder.unbind();
    }

    /**
     * Single handler for six ids; the binding class forwards each view's click here and the switch
     * picks the route.
     */
    @OnClick({R.id.btn_Vrepair, R.id.btn_Vcooling, R.id.btn_Vcesu, R.id.ll_short_video_layout, R.id.ll_picture_layout, R.id.ll_install_package_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Vrepair:

                startActivity(new Intent(getContext(), VrepairActivity.class));
                break;
            case R.id.btn_Vcooling:
                // The activity is started from the ad helper's callback, not right after this
                // call, so it opens only when that callback fires.
                ADHelper.getInstance().showVideoAD(getActivity(), () ->
                        startActivity(new Intent(getContext(), VcoolingActivity.class))
                );

                break;
            case R.id.btn_Vcesu:
                startActivity(new Intent(getContext(), CesuActivity.class));
                break;
            case R.id.ll_install_package_layout:
                // Below Android M, storage permission is granted at install time, so the else
                // branch skips the runtime request and shows the dialog directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Asks for WRITE_EXTERNAL_STORAGE. When it is granted the chain is CleanDialog
                    // click, then video ad, then PackageActivity once the ad closes.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                                @Override
                                                public void onVideoClose() {
                                                    startActivity(new Intent(getContext(), PackageActivity.class));
                                                }
                                            });
                                        }
                                    }).show();
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {

                                    // shouldShowRequestPermissionRationale is false after the user
                                    // refused with "don't ask again", so the only way forward is
                                    // the settings dialog. When it is true nothing is shown, and
                                    // the next tap asks again.
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("权限设置")
                                                .setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权")
                                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // A "package:" URI with this app's package name
                                                        // makes the system open this app's own details page,
                                                        // where storage can be granted by hand.
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        intent.setData(Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null));
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    // Cancelling only closes the dialog; no follow-up
                                                    // action is taken.
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                    }
                                                }).show();
                                    }

                                }
                            });
                } else {
                    // Same dialog, ad and PackageActivity chain as the granted path above.
                    new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                @Override
                                public void onVideoClose() {
                                    startActivity(new Intent(getContext(), PackageActivity.class));
                                }
                            });
                        }
                    }).show();

                }

                break;
            case R.id.ll_picture_layout:
                // Same permission, dialog and ad chain as the install-package case, ending in
                // ImageActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                                @Override
                                                public void onVideoClose() {
                                                    startActivity(new Intent(getContext(), ImageActivity.class));
                                                }
                                            });
                                        }
                                    }).show();
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {

                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("权限设置")
                                                .setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权")
                                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        intent.setData(Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null));
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                    }
                                                }).show();
                                    }

                                }
                            });
                } else {
                    new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                @Override
                                public void onVideoClose() {
                                    startActivity(new Intent(getContext(), ImageActivity.class));
                                }
                            });
                        }
                    }).show();

                }

                break;
            case R.id.ll_short_video_layout:
                // Same permission, dialog and ad chain again, ending in VideoActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                                @Override
                                                public void onVideoClose() {
                                                    startActivity(new Intent(getContext(), VideoActivity.class));
                                                }
                                            });
                                        }
                                    }).show();
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {

                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("权限设置")
                                                .setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权")
                                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        intent.setData(Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null));
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                    }
                                                }).show();
                                    }

                                }
                            });
                } else {
                    new CleanDialog(getContext(), new CleanDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                                @Override
                                public void onVideoClose() {
                                    startActivity(new Intent(getContext(), VideoActivity.class));
                                }
                            });
                        }
                    }).show();

                }

                break;
            default:
                break;
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so state has to
     * come from lifecycle calls, not constructor arguments.
     */
    public ToolFragment() {
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // appName is non-null only after the binding in onCreateView, so this relies on initEvent
        // running after that.
        appName.setText(Tool.getAppName(getContext()));
        super.initEvent(savedInstanceState);
        // Reseeded each time initEvent runs, which discards any value raised by earlier repair
        // events.
        Constants.STATUS = Tool.createRandomNum(70, 90);
        // EventBus throws if the same subscriber registers twice, and onDestroyView never
        // unregisters, so a later view setup would otherwise fail here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering and the fields fill without waiting for a change.
        getContext().registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_tool2;
    }

    /**
     * Filled from the temperature extra, which BatteryManager reports in tenths of a degree
     * Celsius.
     */
    private double BatteryT;
    private int BatteryV;
    private String BatteryTemp;
    /**
     * Last battery level from the receiver, read by getBatteryTime. It stays 0 until the first
     * broadcast and is treated as a 0 to 100 value.
     */
    private int BatteryN;
    private String BatteryStatus;


    /**
     * Set by the first cooling event and not reset anywhere in this class, so each later cooling
     * event on this instance gets the "already cooled" toast.
     */
    private boolean isCooling = false;
    /**
     * Runs on each battery broadcast while registered between initEvent and onDestroyView, and
     * only copies values; nothing is refreshed on screen from here.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // A missing extra falls back to 0, which makes getBatteryTime return null.
                BatteryN = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                BatteryV = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                BatteryT = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            }
        }
    };

    /**
     * Delivered on the main thread, so the Toast calls and getContext run where the UI expects
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(BatteryEvent event) {
        // Type 1 is the cooling event. Any other type is handled as a repair.
        if (event.getType() == 1) {
            if (isCooling) {
                Toast.makeText(getContext(), "降温已成功，请稍后再次降温", Toast.LENGTH_SHORT).show();
            } else {
                isCooling = true;
                Toast.makeText(getContext(), "降温成功,电池温度-0.2℃", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The repair raises STATUS only while the sum stays under 95. Example: STATUS 88 plus
            // 4 stores 92 and reports success; STATUS 92 plus 3 reaches 95, so STATUS is left as
            // is and the failure toast shows.
            int add = Tool.createRandomNum(2, 5);
            if ((Constants.STATUS + add) < 95) {
                Constants.STATUS = (Constants.STATUS + add);
                Toast.makeText(getContext(), "电池修复成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "修复失败，当前电池状态已经很好了", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
