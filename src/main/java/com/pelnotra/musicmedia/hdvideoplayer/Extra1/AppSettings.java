/*
 * Reads stored app flags from PrefHelper's preferences file; each call reads again, so no value is
 * cached here.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import android.content.Context;

/**
 * The app's stored flags, read through PrefHelper's preferences.
 */
public class AppSettings {
    private final Context context;

    public AppSettings(Context context) {
        this.context = context;
    }

    public boolean isRestored() {
        return PrefHelper.prefs(context).getBoolean("restored", false);
    }
}
