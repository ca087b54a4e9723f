/*
 * Holds one process-wide SharedPreferences wrapper built from the application context, with
 * boolean get and put by key.
 */
package com.belvazo.helps.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags in one SharedPreferences file. init(Context) runs once from the Application.
 */
public class SharedPreUtils {
    private static final String NAME = "config";
    /**
     * Null until init runs, so getInstance returns null if called before BaseApplication.onCreate.
     */
    private static SharedPreUtils instance;
    private final SharedPreferences preferences;

    private SharedPreUtils(Context context) {
        // Taking the application context keeps the long-lived singleton from holding on to an
        // Activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SharedPreUtils(context);
    }

    public static SharedPreUtils getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; getBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
