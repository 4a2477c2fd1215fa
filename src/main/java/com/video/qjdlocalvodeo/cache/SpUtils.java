package com.video.qjdlocalvodeo.cache;

import android.content.Context;

/**
 * Preferences of the source workers, kept in their own "cache_sp" file.
 */
public class SpUtils {
    private static final String NAME = "cache_sp";

    /**
     * "" when nothing was saved.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
