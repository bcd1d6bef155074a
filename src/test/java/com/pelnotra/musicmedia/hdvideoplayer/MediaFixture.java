/*
 * Test helpers that route MediaStore queries to MediaStoreProvider and fill it with rows, plus
 * helpers that lay a list out and read what the player plays. setUp must run before addVideo or
 * addImage, because those inserts go through the content resolver to the provider that setUp
 * registers.
 */
package com.pelnotra.musicmedia.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;


import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Puts the media-store stand-in in place, with the videos a start or a test gives it.
 */
public class MediaFixture {
    public static Application setUp(boolean grantPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        // "media" is MediaStore's authority, so resolver calls on MediaStore URIs reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (grantPermissions) {
            shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        }
        return app;
    }

    /** Lays a list out on a phone-sized screen, so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Starts the player as the intent asks and gives the path it plays. */
    public static String playedPath(Intent intent) {
        // setup takes the activity to resumed, and idling lets posted work finish before the
        // VideoView's path is read.
        VideoPlayActivity1 player = Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath();
    }

    public static void addVideo(String path, long size, int durationMs, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        // Every video gets 1280 by 720 and "video/mp4"; only the path, size, duration and date
        // vary.
        values.put(MediaStore.Video.Media.WIDTH, 1280);
        values.put(MediaStore.Video.Media.HEIGHT, 720);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void addImage(String path, long dateTaken) {
        ContentValues values = new ContentValues();
        // Image rows get only a path and a date, which gives the provider rows of a media type
        // other than video.
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
