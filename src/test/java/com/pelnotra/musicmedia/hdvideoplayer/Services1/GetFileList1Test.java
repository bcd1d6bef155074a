/*
 * Tests GetFileList1 in two ways: its static getVideosInBucket query is called directly, and
 * onStartCommand is called with an action extra and a Messenger. For the second path, the test
 * drains the main looper until the scan's result message arrives. MediaFixture.setUp runs before
 * any rows are added, and videos, images and thumbnails all go through the same content resolver.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Services1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;

import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;

import models.FolderItem;
import models.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetFileList1Test {
    @Test
    public void getVideosInBucketListsOneBucketByTitleIgnoringCase() {
        Application app = MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/B.mp4", 2048, 5000, 1579089600000L); // id 1, 2020-01-15 noon UTC
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1024, 7000, 1579176000000L); // 2020-01-16 noon UTC
        MediaFixture.addVideo("/sdcard/Camera/c.mp4", 4096, 9000, 1579089600000L);
        // This thumbnail row points at video id 1, the first inserted row (B.mp4). So only b gets
        // a thumbnail path, and a keeps null.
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
    public void startScansForEachActionAndSendsTheResult() {
        Application app = MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1024, 5000, 1000);
        MediaFixture.addImage("/sdcard/Pictures/p.jpg", 1000);
        MediaFixture.addImage("/sdcard/DCIM/q.jpg", 2000);

        // Image paths, newest first.
        assertEquals(Arrays.asList("/sdcard/DCIM/q.jpg", "/sdcard/Pictures/p.jpg"), scan(app, "photo"));
        // Video folders, each with its videos.
        List<?> folders = scan(app, "tools");
        assertEquals(1, folders.size());
        assertEquals("Movies", ((FolderItem) folders.get(0)).name);
        assertEquals("a.mp4", ((FolderItem) folders.get(0)).videos.get(0).title);
        // Image folders.
        assertEquals(2, scan(app, "album").size());

        assertEquals(Service.START_STICKY, start(new Intent(app, GetFileList1.class)));
    }

    /** Starts a scan and waits for the list it sends as message 21. */
    private static List<?> scan(Application app, String action) {
        // Message.obtain copies each message, because the looper recycles the original once the
        // handler returns.
        List<Message> got = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> got.add(Message.obtain(msg))));
        assertEquals(Service.START_STICKY, start(new Intent(app, GetFileList1.class).putExtra("action", action).putExtra("messenger", messenger)));
        // Polls the main looper for up to 10 seconds. If no message arrives, got stays empty and
        // got.get(0) throws, which fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(21, got.get(0).what);
        return (List<?>) got.get(0).obj;
    }

    /**
     * Builds and creates the service, then calls onStartCommand directly with flags 0 and start id
     * 1, returning the start mode it reports.
     */
    private static int start(Intent intent) {
        return Robolectric.buildService(GetFileList1.class, intent).create().get().onStartCommand(intent, 0, 1);
    }
}
