/*
 * Runs AlbumDataService end to end under Robolectric and checks the static comparators and mount
 * filter directly. MediaFixture first seeds the media provider. run then stores a sort choice in
 * the shared preferences and drives the intent service on the test thread. The tests then read the
 * JSON the service saved back from the same preferences, along with the result codes that a
 * recording ResultReceiver collected. MediaFixture.setUp must come before addVideo and run,
 * because the service reads the provider while it handles the intent.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Services1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;

import models.FolderItem;
import models.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumDataServiceTest {
    /**
     * Records every result code in the order it arrives and keeps only the last Bundle. With a
     * null Handler, ResultReceiver.send calls onReceiveResult directly on the sending thread, so
     * the codes are already recorded when handleIntent returns.
     */
    static class Recorder extends ResultReceiver {
        final List<Integer> codes = new ArrayList<>();
        Bundle last;

        Recorder() {
            super(null);
        }

        @Override
        protected void onReceiveResult(int code, Bundle data) {
            codes.add(code);
            last = data;
        }
    }

    /**
     * The index is written with commit, not apply, so it is on disk before the service reads it.
     * handleIntent runs the service's work synchronously, so the returned preferences already hold
     * whatever the service saved.
     */
    private static SharedPreferences run(Recorder receiver, int selectedIndex) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(PrefHelper.PREFS_NAME, 0);
        prefs.edit().putInt("selected_index", selectedIndex).commit();
        Intent intent = new Intent(app, AlbumDataService.class).putExtra("action", "Album").putExtra("receiver", receiver);
        Robolectric.buildIntentService(AlbumDataService.class, intent).create().handleIntent();
        return prefs;
    }

    @Test
    public void albumRunSavesVideosBySizeAndAlbumsWithTotals() {
        MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1000, 5000, 1000);
        MediaFixture.addVideo("/sdcard/Camera/c.mp4", 2000, 5000, 2000);
        // This size is above Integer.MAX_VALUE (2147483647), so both the size ordering and the
        // album total must work in long arithmetic.
        MediaFixture.addVideo("/sdcard/Movies/b.mp4", 3000000000L, 5000, 3000);
        Recorder receiver = new Recorder();

        SharedPreferences prefs = run(receiver, 2);

        assertEquals(List.of(10), receiver.codes);
        JsonArray videos = JsonParser.parseString(prefs.getString("videos", "")).getAsJsonArray();
        assertEquals(3, videos.size());
        assertEquals("b.mp4", videos.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("c.mp4", videos.get(1).getAsJsonObject().get("title").getAsString());
        assertEquals("a.mp4", videos.get(2).getAsJsonObject().get("title").getAsString());
        JsonArray albums = JsonParser.parseString(prefs.getString("albums", "")).getAsJsonArray();
        assertEquals(2, albums.size());
        assertEquals("Movies", albums.get(0).getAsJsonObject().get("name").getAsString());
        // 1000 + 3,000,000,000 = 3,000,001,000, which is kept as text because it overflows an int.
        assertEquals("3000001000", albums.get(0).getAsJsonObject().get("totalSize").getAsString());
        assertEquals(2, albums.get(0).getAsJsonObject().getAsJsonArray("videos").size());
        assertEquals("Camera", albums.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("2000", albums.get(1).getAsJsonObject().get("totalSize").getAsString());
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals("[\"" + primary + "\"]", prefs.getString("selected_paths", ""));
        assertTrue(prefs.getString("storage_paths", "").startsWith("[\"" + primary + "\""));
    }

    @Test
    public void failureSendsCode11WithTheVideosCollected() {
        Application app = MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1000, 5000, 1000);
        // Inserted straight through the content resolver with only a path and a size, so this row
        // has no MIME type column.
        ContentValues noType = new ContentValues();
        noType.put(MediaStore.Video.Media.DATA, "/sdcard/Movies/b.mp4");
        noType.put(MediaStore.Video.Media.SIZE, 2000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, noType);
        Recorder receiver = new Recorder();

        // Sorting by type cannot compare a video that has none.
        SharedPreferences prefs = run(receiver, 5);

        assertEquals(List.of(10, 11), receiver.codes);
        assertEquals(2, ((ArrayList<?>) receiver.last.getSerializable("FilesList")).size());
        assertEquals("", prefs.getString("videos", ""));
    }

    /**
     * bucketName copies the title, so the folder-name comparator sees the same case mix. Height is
     * width * 9 / 16, for example 1280 gives 720 and 1920 gives 1080, so resolution order follows
     * width.
     */
    private static VideoItem video(String title, int duration, String size, long timestamp, int width, String mimeType) {
        VideoItem v = new VideoItem();
        v.title = title;
        v.bucketName = title;
        v.duration = duration;
        v.size = size;
        v.timestamp = timestamp;
        v.width = width;
        v.height = width * 9 / 16;
        v.mimeType = mimeType;
        return v;
    }

    private static FolderItem folder(String name, String id) {
        FolderItem f = new FolderItem();
        f.name = name;
        f.id = id;
        f.setDisplayName(name);
        return f;
    }

    @Test
    public void comparatorAndMountFilterRules() {
        // Size a is exactly Integer.MAX_VALUE and size b is 3,000,000,000. The size checks run
        // both ways, so a comparison that parsed the sizes as int would show up here.
        VideoItem a = video("a", 1000, "2147483647", 0L, 1280, "video/mp4");
        VideoItem b = video("B", 2000, "3000000000", 1L << 32, 1920, "video/webm");
        // Titles and folder names ignore case.
        assertTrue(AlbumDataService.titleComparator.compare(a, b) < 0);
        assertTrue(AlbumDataService.bucketNameComparator.compare(a, b) < 0);
        // Longest, largest, newest, most pixels, and MIME type Z to A come first.
        assertTrue(AlbumDataService.durationComparator.compare(b, a) < 0);
        assertTrue(AlbumDataService.sizeComparator.compare(b, a) < 0);
        assertTrue(AlbumDataService.sizeComparator.compare(a, b) > 0);
        // Timestamps 2^32 apart: the long comparison keeps the order an int cut would lose.
        assertTrue(AlbumDataService.dateTakenComparator.compare(b, a) < 0);
        assertTrue(AlbumDataService.dateTakenComparator.compare(a, b) > 0);
        assertEquals(0, AlbumDataService.dateTakenComparator.compare(a, a));
        assertTrue(AlbumDataService.resolutionComparator.compare(b, a) < 0);
        assertTrue(AlbumDataService.mimeTypeComparator.compare(b, a) < 0);

        FolderItem x = folder("x", "0");
        FolderItem y = folder("Y", "2147483647");
        assertTrue(AlbumDataService.folderNameComparator.compare(x, y) < 0);
        assertTrue(AlbumDataService.folderTitleComparator.compare(x, y) < 0);
        // Largest id first, holding for ids up to 2^31 - 1 apart.
        assertTrue(AlbumDataService.folderIdComparator.compare(y, x) < 0);
        assertTrue(AlbumDataService.folderIdComparator.compare(x, y) > 0);

        // src/test/bin/mount: only the writable vold vfat line is kept, every token of it.
        assertEquals(new HashSet<>(Arrays.asList("/dev/block/vold/public:179,65", "/mnt/media_rw/1A2B-3C4D",
                "vfat", "rw,dirsync,nosuid", "0")), AlbumDataService.getMountedVolumes());
    }
}
