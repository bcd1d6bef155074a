/*
 * Stand-in for the UniversalVideoView library (com.universalvideoview), which no registry here
 * serves: only the members the app calls. android.widget.VideoView does the playing.
 */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    /**
     * Only setFullscreen uses it; start, pause and buffering events never reach it.
     */
    private VideoViewCallback callback;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The controller sits in the layout beside the view: nothing to attach.
     */
    public void setMediaController(UniversalMediaController mediaController) {
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the change to the callback, which lays the screen out for it.
     */
    public void setFullscreen(boolean fullscreen) {
        // Unlike the library, changes no orientation or layout itself.
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }
}
