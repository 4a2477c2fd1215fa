package com.video.qjdlocalvodeo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.qjdlocalvodeo.App;

/**
 * The app's preferences, kept in the "app_sp" file.
 */
public class SPUtils {
    private static final SPUtils instance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return instance;
    }

    /**
     * Looked up on each call, so it always belongs to the current application.
     */
    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    /**
     * -1 when nothing was saved.
     */
    public long getLong(String key) {
        return sp().getLong(key, -1L);
    }

    /**
     * "" when nothing was saved.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
