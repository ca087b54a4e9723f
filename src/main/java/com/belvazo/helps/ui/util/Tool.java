/*
 * Grab-bag helpers: random numbers, latency measured by ping, minute and second text, the app's
 * own version name and label, and a byte formatter with units from B to TB. delayTime returns
 * nothing. It blocks while ping runs and reports only through a DelayEvent on the default
 * EventBus, so callers must subscribe to that event to get the result.
 */
package com.belvazo.helps.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvazo.helps.ui.event.DelayEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Tool {
    /**
     * @description: 生成随机数
     */
    public static int createRandomNum(int start, int end) {

        // end must not be below start, or Random.nextInt throws IllegalArgumentException.
        return start + new Random().nextInt(end - start + 1);
    }

    /**
     * @description: 通过 ping 测量网络延迟，结果通过 EventBus 发送
     */
    public static void delayTime() {
        try {
            // Sends four echo requests, and the loop below reads until ping exits, so this call
            // lasts as long as the ping run.
            Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + Constant.pingHost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            String time = "";
            while ((line = reader.readLine()) != null) {
                if (line.contains("avg")) {
                    // For a summary such as "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234
                    // ms", the first "/" at or after index 20 follows the min value. The next "."
                    // ends the whole part of avg, which gives "20".
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    System.out.println("延迟:" + line.substring(i+1, j));
                    time = line.substring(i + 1, j);
                }
            }
            reader.close();
            p.destroy();
            // With no summary line, for example when the host never answers, 1000 is posted
            // instead of a measurement. An IOException posts nothing at all.
            if (time.equals("")) {
                EventBus.getDefault().post(new DelayEvent(1000));
            } else {
                EventBus.getDefault().post(new DelayEvent(Long.parseLong(time)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * @description: 毫秒转换成 分h秒 形式
     */
    public static String generateTime(long time) {
        long minutes = time / 60000;
        // Example: 125400 ms gives 2 minutes and round(5.4) = 5 seconds, printed "02h05". Minutes
        // of 10 or more get no leading zero.
        int seconds = Math.round((float) (time % 60000) / 1000);
        // 59.5 s and more round up to a whole minute.
        if (seconds == 60) {
            minutes++;
            seconds = 0;
        }

        String timeText = "";
        if (minutes < 10) {
            timeText = timeText + "0";
        }
        if (seconds < 10) {
            timeText = timeText + minutes + "h" + "0" + seconds;
        } else {
            timeText = timeText + minutes + "h" + seconds;
        }
        return timeText;
    }
    /**
     *@description:获得App版本号
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails, so callers must handle a missing version.
        return packInfo != null ? packInfo.versionName : null;
    }
    /**
     * 得到应用程序的名字
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * @description: 生成随机字节
     */
    public static int getRandomBytes() {
        Random rand = new Random();
        // nextInt(31457280) yields 0 to 31457279, so the result runs from 1 to 31457280, which is
        // 30 × 1024 × 1024, the same size as Constant.totalBytes.
        int bytes = rand.nextInt(31457280) + 1;
        return bytes;
    }

    /**
     *  返回流量的格式化形式
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1 KiB the raw double is printed without rounding, so 512.0 gives "512.0B".
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString keeps the short decimal form before HALF_UP rounding
            // to two places, so 1536 bytes gives 1.5 and then "1.50KB".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "GB";
        }
        // From 1 TiB up, the BigDecimal is built straight from the double, and no larger unit
        // follows.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, RoundingMode.HALF_UP).toPlainString()
                + "TB";
    }

}
