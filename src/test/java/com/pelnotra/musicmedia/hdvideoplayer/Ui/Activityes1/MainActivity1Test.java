/*
 * Tests MainActivity1, the screen that lists video folders. Videos are written as real files under
 * a per-test TemporaryFolder and registered with MediaFixture, then the activity is built and set
 * up. Rows are found by their folder label in the list's laid-out children. GroupRegistry.groups
 * and MainActivity1.videoAdapter are static and outlive a single activity. That is why groups is
 * cleared before every test, and why the selection checks read the adapter through the class. The
 * last test calls the static sort comparators, size formatter and duplicate finder without an
 * activity.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;
import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.GroupRegistry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import models.VideoItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File movies;
    File camera;

    @Before
    public void setUp() throws Exception {
        // The registry is static and shared across tests in the same JVM. Without clearing it,
        // folders left from an earlier test would change the counts checked here.
        GroupRegistry.groups.clear();
        movies = folder.newFolder("Movies");
        camera = folder.newFolder("Camera");
    }

    /** Puts videos, as real files, into the stand-in; returns their paths. */
    private String video(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        // The file is filled with size zero bytes, so a real file with the recorded length exists
        // on disk. The delete test relies on this when it checks that the file is still there.
        Files.write(file.toPath(), new byte[size]);
        MediaFixture.addVideo(file.getPath(), size, 60000, 1000);
        return file.getPath();
    }

    /**
     * This creates two folders: Movies holds Holiday (1024 bytes) and Concert (2048 bytes), and
     * Camera holds Birthday (4096 bytes). The rows must exist before the activity is built,
     * because the list is filled during setup.
     */
    private MainActivity1 startWithVideos() throws Exception {
        MediaFixture.setUp(true);
        video(movies, "Holiday.mp4", 1024);
        video(movies, "Concert.mp4", 2048);
        video(camera, "Birthday.mp4", 4096);
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    private RecyclerView list(MainActivity1 activity) {
        return MediaFixture.laidOut((RecyclerView) activity.findViewById(R.id.album_recyclerview));
    }

    /** The row of the named folder. */
    private View row(MainActivity1 activity, String name) {
        // Only rows that are currently attached as children are searched. A folder with no
        // laid-out row raises AssertionError instead of returning null.
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.group_name);
            if (text.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Counts every row in the external video table, so the tests can see whether a delete removed
     * media rows.
     */
    private int mediaRows() {
        try (android.database.Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touchEnd(TextView view) {
        // The view is laid out at 1000 by 100 so that an ACTION_UP at x 995 falls at its right
        // end. The search test shows what that tap does.
        view.measure(1000, 100);
        view.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 995, 50, 0));
    }

    @Test
    public void startListsOneRowPerFolder() throws Exception {
        assertEquals(2, list(startWithVideos()).getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionsRequestsThemAndLoadsOnceGranted() {
        android.app.Application app = MediaFixture.setUp(false);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1024, 60000, 1000);
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();

        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, GroupRegistry.groups.size());

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"}, new int[]{0, -1});
        assertEquals(1, list(activity).getAdapter().getItemCount());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void searchNarrowsPlaysPickClearsAndHides() throws Exception {
        MainActivity1 activity = startWithVideos();
        View bar = activity.findViewById(R.id.toolbar);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertEquals(View.VISIBLE, bar.getVisibility());

        activity.searchBox.setText("conc");
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListAdapter results = activity.searchBox.getAdapter();
        assertEquals(1, results.getCount());
        assertEquals("Concert.mp4", ((VideoItem) results.getItem(0)).title);

        // The parent and view are null and the id is 0, so the listener has to pick the video by
        // position alone.
        activity.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(new File(movies, "Concert.mp4").getPath(), MediaFixture.playedPath(shadowOf(activity).getNextStartedActivity()));

        activity.searchBox.setText("x");
        touchEnd(activity.searchBox);
        assertEquals("", activity.searchBox.getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        touchEnd(activity.searchBox);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void settingsItemOpensSettings() throws Exception {
        MainActivity1 activity = startWithVideos();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingActivity11.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeLeavesSearchMode() throws Exception {
        MainActivity1 activity = startWithVideos();
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, activity.searchBox.getVisibility());
        assertEquals(View.VISIBLE, activity.searchIcon.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void selectionByLongPressSelectAllAndBack() throws Exception {
        MainActivity1 activity = startWithVideos();
        View menu = activity.findViewById(R.id.lin_bottom_menu);
        row(activity, "Movies").performLongClick();
        assertEquals(1, MainActivity1.videoAdapter.getSelectedCount());
        assertEquals(View.VISIBLE, menu.getVisibility());

        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(2, MainActivity1.videoAdapter.getSelectedCount());
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(0, MainActivity1.videoAdapter.getSelectedCount());

        row(activity, "Camera").performLongClick();
        activity.onBackPressed();
        assertEquals(0, MainActivity1.videoAdapter.getSelectedCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesMediaRowsAndFoldersOnYesOnly() throws Exception {
        MainActivity1 activity = startWithVideos();
        row(activity, "Movies").performLongClick();
        activity.findViewById(R.id.menu_delete).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, mediaRows());
        assertEquals(2, GroupRegistry.groups.size());

        activity.findViewById(R.id.menu_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, mediaRows());
        assertEquals(1, GroupRegistry.groups.size());
        assertEquals("Camera", GroupRegistry.groups.get(0).getKey());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertTrue(new File(movies, "Holiday.mp4").exists());
    }

    @Test
    public void propertiesShowCountAndTotalSize() throws Exception {
        MainActivity1 activity = startWithVideos();
        row(activity, "Movies").performLongClick();
        activity.findViewById(R.id.menu_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2 videos", ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString());
        assertEquals("3 KB", ((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString());
        assertEquals(0, MainActivity1.videoAdapter.getSelectedCount());
    }

    @Test
    public void lastPlayOpensTheLastPlayedVideo() throws Exception {
        MainActivity1 activity = startWithVideos();
        row(activity, "Movies").performClick();
        VideoListActivity11 folderScreen = Robolectric.buildActivity(VideoListActivity11.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        MediaFixture.laidOut((RecyclerView) folderScreen.findViewById(R.id.video_recyclerview)).getChildAt(1).performClick();
        String played = MediaFixture.playedPath(shadowOf(folderScreen).getNextStartedActivity());

        activity.findViewById(R.id.lin_last_play).performClick();
        assertEquals(played, MediaFixture.playedPath(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void lastPlayWithoutFoldersSaysSo() {
        MediaFixture.setUp(true);
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        activity.findViewById(R.id.lin_last_play).performClick();
        assertEquals("No any video available for playback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adCardShowsTheBanner() throws Exception {
        MainActivity1 activity = startWithVideos();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        assertEquals("Stand-in advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Stand-in ad", ((TextView) activity.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals("Open", ((TextView) activity.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    /**
     * Title and name are set to the same text, so sorting by either field gives the same order.
     * count is left at its default unless a test sets it.
     */
    private static VideoItem item(String title, String size, long timestamp, String dateTaken, int width, int height) {
        VideoItem item = new VideoItem();
        item.title = title;
        item.name = title;
        item.size = size;
        item.timestamp = timestamp;
        item.dateTaken = dateTaken;
        item.width = width;
        item.height = height;
        return item;
    }

    @Test
    public void sortRulesFileSizeAndDuplicates() {
        VideoItem a = item("alpha", "10", 100, "2", 1920, 1080);
        VideoItem b = item("Beta", "3000000000", 300, "10", 1280, 720);
        VideoItem c = item("gamma", "20", 200, "3", 3840, 2160);
        a.count = 3;
        c.count = 7;
        List<VideoItem> list = new ArrayList<>(Arrays.asList(b, c, a));

        Collections.sort(list, MainActivity1.sortByTitle);
        assertEquals(Arrays.asList(a, b, c), list);
        Collections.sort(list, MainActivity1.sortByName);
        assertEquals(Arrays.asList(a, b, c), list);
        Collections.sort(list, MainActivity1.sortBySizeDesc);
        assertEquals(Arrays.asList(b, c, a), list);
        Collections.sort(list, MainActivity1.sortByCountDesc);
        assertEquals(c, list.get(0));
        Collections.sort(list, MainActivity1.sortByRecentFirst);
        assertEquals(Arrays.asList(b, c, a), list);
        // dateTaken compares as text: "3" > "2" > "10".
        Collections.sort(list, MainActivity1.sortByDateDesc);
        assertEquals(Arrays.asList(c, a, b), list);
        Collections.sort(list, MainActivity1.sortByResolution);
        assertEquals(Arrays.asList(c, a, b), list);

        // Zero prints as a bare 0. Below 1024 bytes the value has a thousands separator and B.
        // Larger values step by 1024: 1536 becomes 1.5 KB, 1048576 becomes 1 MB with no decimals,
        // and 2147483648 (past the int range) becomes 2 GB.
        assertEquals("0", MainActivity1.formatFileSize(0));
        assertEquals("1,023 B", MainActivity1.formatFileSize(1023));
        assertEquals("1.5 KB", MainActivity1.formatFileSize(1536));
        assertEquals("1 MB", MainActivity1.formatFileSize(1048576));
        assertEquals("2 GB", MainActivity1.formatFileSize(2147483648L));

        // Returns each item that appears more than once, once per item. a appears three times and
        // is reported once, b appears once and is left out, and an empty list gives an empty set.
        assertEquals(Collections.singleton(a), MainActivity1.findDuplicates(Arrays.asList(a, b, a, a)));
        assertTrue(MainActivity1.findDuplicates(new ArrayList<VideoItem>()).isEmpty());
    }
}
