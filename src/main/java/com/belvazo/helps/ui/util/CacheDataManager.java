package com.belvazo.helps.ui.util;

import android.content.Context;

import java.io.File;

/**
 * 获取应用缓存大小
 */
public class CacheDataManager {

    /**
     * Bytes under the app's internal cache directory plus its external one.
     */
    public static long getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        cacheSize += getFolderSize(context.getExternalCacheDir());
        return cacheSize;
    }

    /**
     * Sums the file lengths under the folder. The external cache directory is null when there is
     * no external storage.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                if (f.isDirectory()) {
                    size = size + getFolderSize(f);
                } else {
                    size = size + f.length();
                }
            }
        }
        return size;
    }
}
