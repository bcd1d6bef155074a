/*
 * Drives Extra_activiry1 through a whole session on Robolectric with a registered 62-second clip.
 * The session covers surface set-up and re-creation, time labels, the skip buttons, control
 * hiding, orientation, accessibility seeking and tear-down. The player and the surface view are
 * static fields of the activity, so the test reads them through the class. Each step idles the
 * main looper so that posted callbacks and messages run before the asserts.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelnotra.musicmedia.hdvideoplayer.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Extra_activiry1Test {
    @Test
    public void surfacePlaysSkipsTogglesAndSeeks() throws Exception {
        // Duration 62000 ms and no preparation delay, so the clip is prepared as soon as the
        // looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Movies/Clip.mp4"), new ShadowMediaPlayer.MediaInfo(62000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Extra_activiry1.class).putExtra("path", "/sdcard/Movies/Clip.mp4");
        ActivityController<Extra_activiry1> controller = Robolectric.buildActivity(Extra_activiry1.class, intent).setup();
        Extra_activiry1 a = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(Extra_activiry1.surfaceView).getFakeSurfaceHolder();
        // The test fires the surface callbacks itself, as the appearance of a surface would.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Playback has started once the surface exists and the looper has run.
        assertEquals(true, Extra_activiry1.mediaPlayer.isPlaying());
        // The user leaves and comes back: a new surface, and the same player plays on.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        assertFalse(a.isFinishing());
        assertEquals(true, Extra_activiry1.mediaPlayer.isPlaying());
        // Both seek bars take the clip's duration as their maximum.
        assertEquals(62000, ((SeekBar) a.findViewById(R.id.progress)).getMax());
        assertEquals(62000, ((SeekBar) a.findViewById(R.id.progress1)).getMax());

        MediaPlayer player = Extra_activiry1.mediaPlayer;
        seek(player, 61000);
        // Message 0 makes the handler redraw the labels: 61000 ms reads "01 : 01 " and 62000 ms
        // reads "01 : 02 ".
        a.messageHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01 : 01 ", ((TextView) a.findViewById(R.id.current)).getText().toString());
        assertEquals("01 : 02 ", ((TextView) a.findViewById(R.id.total)).getText().toString());

        // Pausing keeps the position still between clicks. The buttons step by 5000 ms and stop at
        // the ends: a forward step from 61000 stops at 62000, and a step back from 3000 stops at
        // 0.
        player.pause();
        assertEquals(62000, click(a, R.id.btn_forward));
        assertEquals(57000, click(a, R.id.btn_backword));
        seek(player, 3000);
        assertEquals(0, click(a, R.id.btn_backword));
        assertEquals(5000, click(a, R.id.btn_forward));

        View controls = a.findViewById(R.id.bottom_control);
        // Taps on the parent view toggle the controls; once shown, they hide again after two
        // seconds.
        a.findViewById(R.id.parentview).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        a.findViewById(R.id.parentview).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, controls.getVisibility());

        a.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        a.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        Bundle move = new Bundle();
        move.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 20000);
        // Sets the seek bar as an accessibility service would; the bar's change listener then
        // seeks the player to 20000.
        a.findViewById(R.id.progress).performAccessibilityAction(android.R.id.accessibilityActionSetProgress, move);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, player.getCurrentPosition());

        // Closing stops the label ticks and releases the player, which ends the progress thread.
        controller.pause().stop().destroy();
        assertTrue(a.scheduler.isShutdown());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(Extra_activiry1.mediaPlayer);
    }

    /**
     * Idles after seeking so the player's seek completion is delivered.
     */
    private static void seek(MediaPlayer player, int ms) {
        player.seekTo(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the player position after the click's work has run.
     */
    private static int click(Extra_activiry1 a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Extra_activiry1.mediaPlayer.getCurrentPosition();
    }
}
