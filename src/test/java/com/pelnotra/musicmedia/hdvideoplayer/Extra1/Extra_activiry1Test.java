package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Extra_activiry1Test {
    @Test
    public void surfacePlaysSkipsTogglesAndSeeks() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4"),
                new ShadowMediaPlayer.MediaInfo(62000, 0));
        Extra_activiry1 a = Robolectric.buildActivity(Extra_activiry1.class).setup().get();
        a.scheduler.shutdownNow();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(Extra_activiry1.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, Extra_activiry1.mediaPlayer.isPlaying());
        assertEquals(62000, ((SeekBar) a.findViewById(R.id.progress)).getMax());
        assertEquals(62000, ((SeekBar) a.findViewById(R.id.progress1)).getMax());

        MediaPlayer player = Extra_activiry1.mediaPlayer;
        seek(player, 61000);
        a.messageHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01 : 01 ", ((TextView) a.findViewById(R.id.current)).getText().toString());
        assertEquals("01 : 02 ", ((TextView) a.findViewById(R.id.total)).getText().toString());

        player.pause();
        assertEquals(62000, click(a, R.id.btn_forward));
        assertEquals(57000, click(a, R.id.btn_backword));
        seek(player, 3000);
        assertEquals(0, click(a, R.id.btn_backword));
        assertEquals(5000, click(a, R.id.btn_forward));

        View controls = a.findViewById(R.id.bottom_control);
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
        a.findViewById(R.id.progress).performAccessibilityAction(android.R.id.accessibilityActionSetProgress, move);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, player.getCurrentPosition());
        Extra_activiry1.mediaPlayer = null; // ends the activity's progress thread
    }

    private static void seek(MediaPlayer player, int ms) {
        player.seekTo(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int click(Extra_activiry1 a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Extra_activiry1.mediaPlayer.getCurrentPosition();
    }
}
