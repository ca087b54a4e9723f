/*
 * Reads device facts for the UI. It reports whether this app may read usage stats and gives the
 * total and app-available byte sizes of the internal data partition. It also turns installed
 * packages into AppInfo records. Each method is stateless and queries system services or the
 * filesystem again on every call.
 */
package com.belvazo.helps.ui.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;

import com.belvazo.helps.ui.entity.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneTool {
    /**
     * Checks whether usage-stats access is granted to this app's uid. Below API 21, which brought
     * the usage-stats operation, it returns true without checking.
     */
    public static boolean checkUserAccessSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int checkOp = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.getPackageName());
            // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, is reported
            // as not granted.
            if (checkOp != AppOpsManager.MODE_ALLOWED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Both factors are long, so the product does not wrap. For example, 4096-byte blocks ×
        // 15,000,000 blocks = 61,440,000,000 bytes, well beyond int range.
        return totalBlocks * blockSize;
    }
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Counts only the blocks that ordinary apps may use, so the result can be lower than the
        // raw free space.
        return availableBlocks * blockSize;
    }
    public static List<AppInfo> getPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only. The icon and label are then loaded separately
        // for every package in the loop.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<AppInfo> appInfos = new ArrayList<>();
        for (int i = 0; i < packageInfos.size(); i++) {
            AppInfo appInfo = new AppInfo();
            PackageInfo packageInfo = packageInfos.get(i);
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            String apkpath = packageInfo.applicationInfo.sourceDir;
            int flags = packageInfo.applicationInfo.flags;//获取应用的信息
            appInfo.setVersion(versionName);
            appInfo.setApkpath(apkpath);
            // Size is only the base APK file's length, not data or cache; File.length gives 0 when
            // the path can't be read.
            appInfo.setAppSize((new File(apkpath)).length());
            appInfo.setIcon(icon);
            appInfo.setName(name);
            appInfo.setPackagename(packageName);
            // Apps installed on external storage are marked as not in ROM; every other app counts
            // as in ROM.
            if ((ApplicationInfo.FLAG_EXTERNAL_STORAGE & flags) != 0) {
                appInfo.setInRom(false);
            } else {
                appInfo.setInRom(true);
            }
            // Packages carrying FLAG_SYSTEM are preinstalled system apps; any package without it
            // is treated as a user app.
            if ((ApplicationInfo.FLAG_SYSTEM & flags) != 0) {//系统应用
                appInfo.setUserApp(false);
            } else {
                appInfo.setUserApp(true);
            }
            appInfos.add(appInfo);
        }
        return appInfos;
    }

}
