/*
 * Reports storage figures for the data partition as display strings and a percentage, and offers a
 * full-screen helper for activities. Each storage method builds its own StatFs and computes bytes
 * from block count times block size. It then passes the result to formatSize. bytes2kb and
 * bytesToFormat split that same scaling into a number and a unit, for screens that show them
 * apart.
 */
package com.belvazo.helps.ui.util;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机信息
 */
public class PhoneUtil {
    public static List<File> APKFileList = new ArrayList<>();

    public static void HideStatusBar(Activity activity) {//隐藏状态栏
        // requestWindowFeature must run before the activity sets its content view, or Android
        // throws, so call this early in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns used space: total minus available bytes of the data partition,
     * formatted.
     */
    public static String usedSpace() {
        File dataFile = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataFile.getPath());
        long blockCount = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        long blockSize = statFs.getBlockSizeLong();
        // Used space is total minus app-available bytes, so space reserved for the system counts
        // as used.
        long unavailableROMSize = blockCount * blockSize - (availableBlocks * blockSize);
        return formatSize(unavailableROMSize);
    }

    public static String formatSize(long size) {
        String string = null;
        DecimalFormat df = new DecimalFormat("#.00");//保留2位小数
        // Zero returns early because the "#.00" pattern would format it as ".00".
        if (size == 0) {
            return 0 + "B";
        } else if (size < 1024) {
            // Example: 512 gives "512.00B". In the next branch, 1536 becomes 1.5 KiB, shown as
            // "1.50KB".
            string = df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            string = df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            string = df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            // The divisor 1024³ = 1,073,741,824 still fits in an int, and the cast to double keeps
            // the quotient fractional.
            string = df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
        return string;
    }

    public static String bytes2kb(long bytes) {
        String string;//保留2位小数
        DecimalFormat df = new DecimalFormat("#.00");
        if (bytes == 0) {
            return 0 + "B";
        } else if (bytes < 1024) {
            // Uses the same thresholds as formatSize but adds no unit; pair it with bytesToFormat,
            // except that zero already comes back as "0B".
            string = df.format(bytes);
        } else if (bytes < 1024 * 1024) {
            string = df.format((double) bytes / 1024);
        } else if (bytes < 1024 * 1024 * 1024) {
            string = df.format((double) bytes / (1024 * 1024));
        } else {
            string = df.format((double) bytes / (1024 * 1024 * 1024));
        }
        return string;
    }

    /**
     * 获取ROM单位
     */
    public static String bytesToFormat(long bytes) {
        String s = "";
        // Zero or negative values fall into this first branch and give "B".
        if (bytes < 1024) {
            s = "B";
        } else if (bytes < 1024 * 1024) {
            s = "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            s = "MB";
        } else {
            s = "GB";
        }
        return s;
    }

    public static String totalSpace() {
        File dataFile = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataFile.getPath());
        long blockCount = statFs.getBlockCountLong();
        long blockSize = statFs.getBlockSizeLong();
        long totalSize = blockCount * blockSize;
        return formatSize(totalSize);
    }

    public static int spacePercent() {
        File dataFile = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataFile.getPath());
        long blockCount = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        long blockSize = statFs.getBlockSizeLong();
        long totalSize = blockCount * blockSize;
        long unavailableROMSize = blockCount * blockSize - (availableBlocks * blockSize);//不能用的ROM
        Log.e("debug", "unavailROMSize = " + unavailableROMSize);
        // Example: 48 GiB used of 64 GiB gives 75.0. The int cast truncates, so 74.9 would return
        // 74.
        float per = ((float) unavailableROMSize / totalSize) * 100;
        Log.e("debug", "per = " + per);
        return (int) per;
    }

}
