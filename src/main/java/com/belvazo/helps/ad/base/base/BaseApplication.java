/*
 * Application startup creates the SharedPreUtils singleton and sets up the permission library
 * once, before any screen can read preferences.
 */
package com.belvazo.helps.ad.base.base;

import android.app.Application;

import com.belvazo.helps.ad.util.SharedPreUtils;
import com.qw.soul.permission.SoulPermission;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils.init(this);
        SoulPermission.init(this);
    }
}
