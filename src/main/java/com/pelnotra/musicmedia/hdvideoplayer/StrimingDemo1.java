/*
 * Streams one video URL, given in the "VURL" extra, through a UniversalVideoView and its media
 * controller. onCreate wires the views and calls setupVideoLayout, which posts a task. That task
 * sizes the player area once the layout has a width, sets the path and seeks to any saved
 * position. onScaleChange switches between a 720x405 box and full screen, hiding the action bar in
 * full screen. Back leaves full screen before it leaves the activity. onPause keeps the playback
 * position, onSaveInstanceState stores it, and onCreate reads it back.
 */
package com.pelnotra.musicmedia.hdvideoplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class StrimingDemo1 extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {
    /**
     * onCreate overwrites this with the "VURL" extra. Being static, it is shared by every
     * instance.
     */
    private static String videoUrl = "http://bollywoodmp4.net/videos/2017/nikka-zaildar-2/gaani-nikka-zaildar-2-bollywoodmp4.net.mp4";
    UniversalMediaController mediaController;
    UniversalVideoView videoView;
    View videoLayout;
    String videoTitle;
    private int videoHeight;
    private boolean isFullscreen;
    /**
     * Playback position in ms to resume from. 0 means start from the beginning, because
     * setupVideoLayout seeks only when the value is above 0.
     */
    private int seekPosition;

    /**
     * getSupportActionBar returns null when the theme has no action bar, and then nothing changes.
     */
    private void updateActionBar(boolean fullscreen) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (fullscreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }

    private void setupVideoLayout() {
        // Posted so that it runs after a layout pass, when getWidth reports the real width rather
        // than 0.
        this.videoLayout.post(new Runnable() {
            @Override
            public void run() {
                // Keep a 720x405 aspect ratio for the video area
                videoHeight = (int) (StrimingDemo1.this.videoLayout.getWidth() * 405.0f / 720.0f);
                // For a layout 1080 px wide, the height is 1080 * 405 / 720 = 607.5, cast to 607.
                // videoHeight keeps this value so onScaleChange can restore it when full screen
                // ends.
                ViewGroup.LayoutParams layoutParams = StrimingDemo1.this.videoLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = StrimingDemo1.this.videoHeight;
                StrimingDemo1.this.videoLayout.setLayoutParams(layoutParams);
                StrimingDemo1.this.videoView.setVideoPath(StrimingDemo1.videoUrl);
                // A new path resets the player's position, so a saved one is sought after it.
                if (StrimingDemo1.this.seekPosition > 0) {
                    StrimingDemo1.this.videoView.seekTo(StrimingDemo1.this.seekPosition);
                }
                StrimingDemo1.this.videoView.requestFocus();
            }
        });
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        Log.d("MainActivity1", "onPause UniversalVideoView callback");
    }

    /**
     * Called by the video view when it enters or leaves full screen. The stored flag decides what
     * Back does.
     */
    @Override
    public void onScaleChange(boolean fullscreen) {
        this.isFullscreen = fullscreen;
        ViewGroup.LayoutParams layoutParams;
        if (fullscreen) {
            layoutParams = this.videoLayout.getLayoutParams();
            // Fullscreen fills both axes, and leaving it restores the height computed in
            // setupVideoLayout.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = this.videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.videoHeight;
        }
        this.videoLayout.setLayoutParams(layoutParams);
        updateActionBar(fullscreen);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        Log.d("MainActivity1", "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        Log.d("MainActivity1", "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        Log.d("MainActivity1", "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only leaves full screen, and that change comes back through
        // onScaleChange.
        if (this.isFullscreen) {
            this.videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_striming_demo);
        // Replaces the static URL, so the path that the posted task sets is this one.
        videoUrl = getIntent().getStringExtra("VURL");
        this.videoLayout = findViewById(R.id.video_layout);
        this.videoView = findViewById(R.id.videoView);
        this.mediaController = findViewById(R.id.media_controller);
        this.videoView.setMediaController(this.mediaController);
        setupVideoLayout();
        this.videoView.setVideoViewCallback(this);
        // The title is the text after the last '/'. For ".../videos/clip.mp4" it is "clip.mp4".
        // With no '/', lastIndexOf gives -1 and the whole string is used.
        this.videoTitle = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        // onRestoreInstanceState comes after onCreate, too late for the posted task to see it.
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which setupVideoLayout treats as no seek.
            this.seekPosition = bundle.getInt("SEEK_POSITION_KEY");
        }
        this.videoView.start();
        this.mediaController.setTitle(this.videoTitle);
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("MainActivity1", "onCompletion ");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MainActivity1", "onPause ");
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.seekPosition = this.videoView.getCurrentPosition();
            Log.d("MainActivity1", "onPause mSeekPosition=" + this.seekPosition);
            this.videoView.pause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reads the same key that onCreate reads, so the field holds the saved value either way.
        this.seekPosition = bundle.getInt("SEEK_POSITION_KEY");
        Log.d("MainActivity1", "onRestoreInstanceState Position=" + this.seekPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Logs the live position but stores seekPosition, the value that onPause kept.
        Log.d("MainActivity1", "onSaveInstanceState Position=" + this.videoView.getCurrentPosition());
        bundle.putInt("SEEK_POSITION_KEY", this.seekPosition);
    }
}
