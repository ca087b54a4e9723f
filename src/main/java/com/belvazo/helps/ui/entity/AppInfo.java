/*
 * Holds one installed app's name, package name, version, APK path, size, icon and two flags, all
 * set through setters. AppInfoAdapter reads the name, version, size and icon for display and
 * filters on userApp.
 */
package com.belvazo.helps.ui.entity;

import android.graphics.drawable.Drawable;

/**
 * Description: 已安装应用
 */
public class AppInfo {
    private String name;
    private String packagename;
    private String version;
    private String apkpath;
    private long appSize;
    private Drawable icon;
    private boolean inRom;
    /**
     * AppInfoAdapter.loadUserApps keeps only entries where this is true.
     */
    private boolean userApp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * SoftwareActivity builds its "package:" uninstall URI from this value, and SpeedActivity
     * passes it to killBackgroundProcesses.
     */
    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApkpath(String apkpath) {
        this.apkpath = apkpath;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }
}
