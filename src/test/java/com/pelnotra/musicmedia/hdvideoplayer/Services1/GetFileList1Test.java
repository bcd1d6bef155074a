package com.pelnotra.musicmedia.hdvideoplayer.Services1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;

import models.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetFileList1Test {
    @Test
    public void getVideosInBucketListsOneBucketByTitleIgnoringCase() {
        Application app = MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/B.mp4", 2048, 5000, 1579089600000L); // id 1, 2020-01-15 noon UTC
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1024, 7000, 1579176000000L); // 2020-01-16 noon UTC
        MediaFixture.addVideo("/sdcard/Camera/c.mp4", 4096, 9000, 1579089600000L);
        ContentValues thumb = new ContentValues();
        thumb.put(MediaStore.Video.Thumbnails.DATA, "/sdcard/thumbs/1.jpg");
        thumb.put(MediaStore.Video.Thumbnails.VIDEO_ID, 1);
        app.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumb);

        // The stand-in's bucket id: the hash of the lower-cased folder path.
        ArrayList<VideoItem> videos = GetFileList1.getVideosInBucket(app, String.valueOf("/sdcard/movies".hashCode()));

        assertEquals(2, videos.size());
        VideoItem a = videos.get(0), b = videos.get(1);
        assertEquals("a.mp4", a.title);
        assertEquals("B.mp4", b.title);
        assertEquals("/sdcard/Movies/a.mp4", a.path);
        assertEquals(7000, a.duration);
        assertEquals("1024", a.size);
        assertEquals("video/mp4", a.mimeType);
        assertNull(a.thumbnail);
        assertEquals("/sdcard/thumbs/1.jpg", b.thumbnail);
        assertEquals("Jan 16", a.dateLabel);
        assertEquals("Jan 15", b.dateLabel);
    }

    @Test
    public void startScansForEachActionAndEndsQuietlyWithoutOne() {
        Application app = MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1024, 5000, 1000);
        MediaFixture.addImage("/sdcard/Pictures/p.jpg", 1000);
        MediaFixture.addImage("/sdcard/DCIM/q.jpg", 2000);

        for (String action : new String[]{"photo", "tools", "album"}) {
            assertEquals(action, 0, start(new Intent(app, GetFileList1.class).putExtra("action", action)));
        }
        assertEquals(Service.START_STICKY, start(new Intent(app, GetFileList1.class)));

        // "tools" reached the bucket lookup; "album" grouped the images into two folders.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
        List<ShadowLog.LogItem> folders = ShadowLog.getLogsForTag("array size folder");
        assertEquals("2", folders.get(folders.size() - 1).msg);
    }

    private static int start(Intent intent) {
        return Robolectric.buildService(GetFileList1.class, intent).create().get().onStartCommand(intent, 0, 1);
    }
}
