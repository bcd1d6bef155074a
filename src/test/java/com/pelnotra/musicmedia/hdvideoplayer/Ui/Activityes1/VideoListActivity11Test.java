/*
 * Robolectric tests of the folder video list screen. Each test seeds two videos through
 * MediaFixture, opens MainActivity1, taps its first album row, and builds VideoListActivity11 from
 * the intent that tap started. Only Clip gets media info in ShadowMediaPlayer, so Trip shows what
 * rows and details do when a file cannot be opened. players() installs a create listener and sees
 * only players made after it is called; anyHeld then reads their states to check that players are
 * released. The tests cover row details, tap and long-press selection, and the details screen.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.Extra1.GroupRegistry;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;
import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.dialog.More_Option_Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivity11Test {
    static final String CLIP = "/sdcard/Movies/Clip.mp4";
    static final String TRIP = "/sdcard/Movies/Trip.mp4";

    /** The main screen with one folder of two videos, of which only Clip opens; its folder tapped. */
    private VideoListActivity11 openFolder(Application app) {
        // groups is static, so it outlives a test; clearing it keeps entries from an earlier test
        // out of this one.
        GroupRegistry.groups.clear();
        // Only Clip's data source is known to ShadowMediaPlayer, with a 65000 ms duration and no
        // preparation delay; Trip gets none, so it cannot be opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaFixture.addVideo(CLIP, 1536, 65000, 1700049600000L);
        MediaFixture.addVideo(TRIP, 2048, 30000, 1700049600000L);
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // laidOut forces a layout so the recycler has children; both videos sit under
        // /sdcard/Movies, so the first child is their one folder.
        MediaFixture.laidOut((RecyclerView) main.findViewById(R.id.album_recyclerview)).getChildAt(0).performClick();
        // The click only queues an intent; handing that intent to the new controller is what tells
        // the list which folder to show.
        return Robolectric.buildActivity(VideoListActivity11.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The states of the players made so far, once a test has called this. */
    private static List<ShadowMediaPlayer> players() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Replaces any earlier listener, and players made before this call are never recorded, so
        // call it before openFolder to see the row players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** True while a player that opened its file is still held. */
    private static boolean anyHeld(List<ShadowMediaPlayer> players) {
        for (ShadowMediaPlayer player : players) {
            // PREPARED means the file was opened and the player was neither reset nor released; a
            // released player moves to END.
            if (player.getState() == ShadowMediaPlayer.State.PREPARED) return true;
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(VideoListActivity11 activity, int position) {
        return MediaFixture.laidOut((RecyclerView) activity.findViewById(R.id.video_recyclerview)).getChildAt(position);
    }

    @Test
    public void folderRowOpensItsVideosWithTheirDetails() {
        Application app = MediaFixture.setUp(true);
        app.getSharedPreferences(PrefHelper.PREFS_NAME, 0).edit().putInt("size", 5).commit();
        List<ShadowMediaPlayer> players = players();
        VideoListActivity11 activity = openFolder(app);

        assertEquals("HD Video Player", activity.title.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.video_recyclerview)).getAdapter().getItemCount());
        View clip = row(activity, 0);
        assertEquals("Clip", text(clip, R.id.video_name));
        assertEquals("1280x720", text(clip, R.id.resolution));
        assertEquals("15 Nov 2023", text(clip, R.id.date));
        assertEquals(CLIP, text(clip, R.id.location));
        // 65000 ms is 65 s, shown as 01 minutes and 05 seconds.
        assertEquals("01:05", text(clip, R.id._time));
        // 1536 / 1024 = 1.5, so the 1536 given for Clip is shown in kilobytes with one decimal.
        assertEquals("1.5 KB", text(clip, R.id.size));
        // 30000 was stored for Trip, yet it reads 00:00 rather than 00:30, so the time comes from
        // opening the file, not from the stored duration.
        assertEquals("00:00", text(row(activity, 1), R.id._time));
        // Each row lets go of the player it read the duration from.
        assertFalse(players.isEmpty());
        assertFalse(anyHeld(players));

        // android.R.id.home is the action-bar up button, which closes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapPlaysLongPressSelectsAndSelectionModeToggles() {
        VideoListActivity11 activity = openFolder(MediaFixture.setUp(true));
        View bar = activity.findViewById(R.id.bottom_bar);
        // Outside selection mode a tap starts playback, and the started intent carries Trip's
        // path.
        row(activity, 1).performClick();
        assertEquals(TRIP, MediaFixture.playedPath(shadowOf(activity).getNextStartedActivity()));

        // A long press selects Clip and enters selection mode, which shows the bottom bar.
        row(activity, 0).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // In selection mode a tap toggles its row: Trip on gives 2 selected, Trip off again gives
        // 1.
        row(activity, 1).performClick();
        assertEquals(2, activity.adapter.getSelectedCount());
        row(activity, 1).performClick();
        assertEquals(1, activity.adapter.getSelectedCount());
        // The play intent was already taken by getNextStartedActivity, so null shows that the
        // selection taps started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing every selection leaves selection mode and hides the bar again.
        activity.adapter.clearSelections();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void moreButtonShowsDetailsThatOkCloses() {
        VideoListActivity11 activity = openFolder(MediaFixture.setUp(true));
        // Installed after openFolder, so it sees only players made by the more button.
        List<ShadowMediaPlayer> players = players();
        row(activity, 0).findViewById(R.id.btn_more).performClick();
        assertFalse(anyHeld(players));
        Intent details = shadowOf(activity).getNextStartedActivity();
        More_Option_Dialog dialog = Robolectric.buildActivity(More_Option_Dialog.class, details).setup().get();
        // The title keeps the extension, while the row's name drops it.
        assertEquals("Clip.mp4", text(dialog.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("01:05", text(dialog.getWindow().getDecorView(), R.id.txt_duration));
        assertEquals(CLIP, text(dialog.getWindow().getDecorView(), R.id.txt_path));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isFinishing());

        // Trip cannot be opened: its details still come, with no duration.
        row(activity, 1).findViewById(R.id.btn_more).performClick();
        details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TRIP, details.getStringExtra("path"));
        assertEquals("00:00", details.getStringExtra("duration"));

        // Built with no intent extras: the title falls back to empty text rather than failing.
        More_Option_Dialog empty = Robolectric.buildActivity(More_Option_Dialog.class).setup().get();
        assertEquals("", text(empty.getWindow().getDecorView(), R.id.txt_title));
    }
}
