/*
 * Keeps the running Application object in a static field that onCreate sets, so getInstance can
 * return it from anywhere. Before onCreate, getInstance returns null.
 */
package com.pelnotra.musicmedia.hdvideoplayer;

import android.app.Application;

public class MusicApplication extends Application {
    private static MusicApplication instance;
    public static int counter = 0;

    public static synchronized MusicApplication getInstance() {
        MusicApplication musicApplication;
        synchronized (MusicApplication.class) {
            musicApplication = instance;
        }
        return musicApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
