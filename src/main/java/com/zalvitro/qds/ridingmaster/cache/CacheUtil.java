package com.zalvitro.qds.ridingmaster.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store, kept in one SharedPreferences file. MyApplication calls
 * {@link #init(Context)} at start; {@link #getCacheUtil()} returns the store from then on.
 */
public class CacheUtil {

    private static final String PREFERENCES_NAME = "ridingmaster_cache";

    private static CacheUtil cacheUtil;

    private final SharedPreferences preferences;

    private CacheUtil(Context context) {
        // The application context keeps the store from holding on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Calling init again replaces the store.
     */
    public static synchronized void init(Context context) {
        cacheUtil = new CacheUtil(context);
    }

    /**
     * Null until init has run.
     */
    public static CacheUtil getCacheUtil() {
        return cacheUtil;
    }

    public void cache(String key, String value) {
        // apply() writes to disk in the background; the new value is readable at once.
        preferences.edit().putString(key, value).apply();
    }

    public void cache(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void cache(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * The stored number, or 0 when nothing is stored under the key.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void removeCache(String key) {
        preferences.edit().remove(key).apply();
    }
}
