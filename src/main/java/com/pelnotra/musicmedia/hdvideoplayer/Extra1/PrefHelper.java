/*
 * Wraps one SharedPreferences file with typed readers and writers. Each writer uses apply(), which
 * updates the in-memory values at once and writes to disk in the background. All keys share this
 * one file, including the file paths used as keys by putPathFlag.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's SharedPreferences. Unset keys read as "" through getString, "0"
 * through getPref and 0 through the int readers.
 */
public class PrefHelper {
    public static final String PREFS_NAME = "hdvideoplayer";

    static SharedPreferences prefs(Context context) {
        // The application context makes every caller reach the same file, whatever context it
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, "0");
    }

    public static void setPref(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * A key stored as a string must not be read here: SharedPreferences throws ClassCastException
     * for a value of another type.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * These three mode readers are the same int read under different keys, so an unset mode is 0.
     */
    public static int getThumbnailMode(Context context, String key) {
        return getInt(context, key);
    }

    public static int getExtensionMode(Context context, String key) {
        return getInt(context, key);
    }

    public static int getSizeMode(Context context, String key) {
        return getInt(context, key);
    }

    public static void putPathFlag(Context context, String path, String flag) {
        // The path itself is the key, so a later flag for the same path replaces the earlier one.
        putString(context, path, flag);
    }

    public static void saveVideos(Context context, String json) {
        putString(context, "videos", json);
    }

    public static void saveAlbums(Context context, String json) {
        putString(context, "albums", json);
    }

    public static String getSelectedPathsJson(Context context) {
        return getString(context, "selected_paths");
    }

    public static void saveSelectedPaths(Context context, String json) {
        putString(context, "selected_paths", json);
    }

    public static String getStoragePathsJson(Context context) {
        return getString(context, "storage_paths");
    }

    public static void saveStoragePaths(Context context, String json) {
        putString(context, "storage_paths", json);
    }
}
