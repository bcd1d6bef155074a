/*
 * Launches StrimingDemo1 with a file path in the VURL extra. The tests check that the video plays,
 * that the controller shows the file name, that fullscreen and back work together, and that the
 * playback position survives a recreate. Both tests drain the main looper after lifecycle changes
 * so that posted work has run before the checks.
 */
package com.pelnotra.musicmedia.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.universalvideoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StrimingDemo1Test {
    /**
     * setup takes the activity through create, start and resume. The looper is then idled so that
     * work the activity posted during startup has finished.
     */
    private static ActivityController<StrimingDemo1> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrimingDemo1.class)
                .putExtra("VURL", "/sdcard/Movies/clip.mp4");
        ActivityController<StrimingDemo1> controller = Robolectric.buildActivity(StrimingDemo1.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void playsTheUrlWithItsTitleAndFullscreenComesAndGoes() {
        StrimingDemo1 activity = start().get();
        ShadowVideoView player = shadowOf(activity.videoView);
        assertEquals("/sdcard/Movies/clip.mp4", player.getVideoPath());
        assertTrue(activity.videoView.isPlaying());
        assertEquals("clip.mp4", ((TextView) activity.mediaController.getChildAt(0)).getText().toString());

        ViewGroup.LayoutParams params = activity.videoLayout.getLayoutParams();
        // 405/720 is a 9:16 ratio, so for example a width of 1280 gives a height of 720. Computing
        // it before going fullscreen gives the value that back should restore.
        int height = (int) (activity.videoLayout.getWidth() * 405.0f / 720.0f);
        assertTrue(height > 0);
        activity.videoView.setFullscreen(true);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertFalse(activity.getSupportActionBar().isShowing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(height, params.height);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenSeeksBackToThePausedPosition() {
        ActivityController<StrimingDemo1> controller = start();
        controller.get().videoView.seekTo(42000);
        controller.pause();
        assertFalse(controller.get().videoView.isPlaying());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UniversalVideoView recreated = controller.get().videoView;
        assertEquals(42000, recreated.getCurrentPosition());
    }
}
