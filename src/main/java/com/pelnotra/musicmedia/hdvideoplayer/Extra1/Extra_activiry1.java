/*
 * Plays one video file on a SurfaceView through a MediaPlayer and drives an overlay of controls
 * over it. onCreate runs initViews to find the views and create the player, then initControls to
 * wire clicks, the volume range and a 200 ms label timer, then attaches the progress bar listener.
 * Preparing the player waits for surfaceCreated. onPrepared then starts playback, sets playerState
 * to 2 and starts a thread that moves both progress bars once a second, while the timer refreshes
 * the time labels on the main thread. The player, playerState and most controls are static fields,
 * so every instance shares them and the newest instance overwrites them. Tapping the parent view
 * toggles the overlay, which hides itself 2 seconds after it is shown.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnotra.musicmedia.hdvideoplayer.R;

import thumbnails.ThumbnailStore;

import java.util.IllegalFormatConversionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Extra_activiry1 extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener, Runnable {
    public static Activity activity;
    /**
     * Player state shared by all instances: -1 is a new, unprepared player, 0 means surfaceCreated
     * has called prepare, and 2 means onPrepared has started playback. updatePlayButton shows the
     * pause icon only for 2.
     */
    public static int playerState = -1;
    public static RelativeLayout.LayoutParams surfaceLayoutParams;
    public static boolean enabled;
    public static Handler uiHandler = new Handler();
    public static ResizeSurfaceView1 surfaceView;
    public static RelativeLayout forwardLayout;
    public static ImageView playButton;
    public static LinearLayout bottomControls;
    public static LinearLayout titleContainer;
    public static MediaPlayer mediaPlayer;
    public static Runnable hideControlsTask;
    public static ImageView brightnessIcon;
    public static SeekBar brightnessSeek;
    public static ImageView volumeIcon;
    public static SeekBar volumeSeek;

    ImageView fullscreenButton, ratioButton, thumbView, backButton;
    RelativeLayout parentView;
    SeekBar progressSeek;
    SeekBar progressSeek2;
    TextView currentTime, currentTime1;
    TextView totalTime, totalTime1;
    TextView titleText;
    boolean flag = false;
    /**
     * Skip distances in milliseconds used by the forward and backward buttons in onClick.
     */
    private int skipBackMs = 5000;
    private int skipForwardMs = 5000;
    /**
     * Position read just before a skip, from which the skip target is computed.
     */
    private int lastPosition;

    public static int getSurfaceWidth() {
        return surfaceView.getWidth();
    }

    public static int getSurfaceHeight() {
        return surfaceView.getHeight();
    }

    /**
     * Replaces hideControlsTask with a new Runnable. removeCallbacks matches the exact object, so
     * callers must remove the old task from uiHandler before this call, or they can no longer
     * reach it.
     */
    public static void createHideControlsTask() {
        hideControlsTask = new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        };
    }

    /**
     * INVISIBLE keeps the controls' space in the layout.
     */
    @SuppressLint("WrongConstant")
    public static void hideControls() {
        bottomControls.setVisibility(View.INVISIBLE);
        titleContainer.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The bottom bar's visibility stands for the whole overlay. Showing it also restarts the
     * auto-hide: any pending hide is dropped and a new one is posted 2000 ms out, so the overlay
     * goes away 2 seconds after the last show. Hiding cancels nothing. hideControlsTask must exist
     * before this runs, and onClick creates it just before calling.
     */
    @SuppressLint("WrongConstant")
    public static void toggleControls() {
        if (bottomControls.getVisibility() == View.VISIBLE) {
            updatePlayButton();
            bottomControls.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        } else {
            updatePlayButton();
            playButton.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, 2000);
        }
    }

    /**
     * The pause icon appears only while playerState is 2; every other state shows the play icon.
     */
    public static void updatePlayButton() {
        if (playerState == 2) {
            playButton.setImageResource(R.drawable.click_video_pause_selector);
        } else {
            playButton.setImageResource(R.drawable.click_video_play_selector);
        }
    }

    public void initNoop() {
    }

    ScheduledExecutorService scheduler;

    /**
     * Created during construction on the main thread, so handleMessage runs there. The scheduler
     * thread only sends empty messages, and the views are updated here.
     */
    Handler messageHandler = new Handler() {
        @SuppressLint("DefaultLocale")
        public void handleMessage(Message msg) {
            updateTimeDisplay();
        }
    };

    /**
     * Does nothing unless the player is playing. Minutes and seconds come from the position in ms.
     * For 125500 ms, sec = (int) 125.5 % 60 = 5 and min = (int) (2.09 % 60) = 2, which gives "02 :
     * 05 ". Minutes wrap at 60. The same text goes to both label pairs, and the totals come from
     * ThumbnailStore.formatTime.
     */
    @SuppressLint("DefaultLocale")
    private void updateTimeDisplay() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                mediaPlayer.getDuration();
                int current = mediaPlayer.getCurrentPosition();
                float positionMs = current;
                int sec = ((int) (positionMs / 1000.0f)) % 60;
                int min = (int) ((positionMs / 60000.0f) % 60.0f);
                currentTime.setText(String.format(String.format("%02d : %02d ", min, sec)));

                totalTime.setText(ThumbnailStore.formatTime(mediaPlayer.getDuration()));
                currentTime1.setText(String.format(String.format("%02d : %02d ", min, sec)));

                totalTime1.setText(ThumbnailStore.formatTime(mediaPlayer.getDuration()));
            }
        } catch (IllegalFormatConversionException e) {
        }
    }

    ImageButton prevButton, nextButton, forwardButton, backwardButton;
    Display display;
    SurfaceHolder surfaceHolder;
    boolean isFullscreen = false;
    private boolean unused = false;
    /**
     * Filled in from the player in onPrepared.
     */
    int videoHeight = 0, videoWidth = 0;

    /**
     * Must run after setContentView, because every lookup is in the test layout. It stores this
     * instance in the static activity field, which onDestroy checks before it releases the shared
     * player.
     */
    public void initViews() {
        activity = this;
        surfaceView = findViewById(R.id.SurfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        forwardLayout = findViewById(R.id.forward);
        forwardLayout.setVisibility(View.GONE);
        // The surface view's own params object, so edits to this field act on the view's layout
        // directly.
        surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        playButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressSeek = findViewById(R.id.progress);
        progressSeek2 = findViewById(R.id.progress1);
        currentTime = findViewById(R.id.current);
        totalTime = findViewById(R.id.total);
        currentTime1 = findViewById(R.id.current1);
        totalTime1 = findViewById(R.id.total1);
        bottomControls = findViewById(R.id.bottom_control);

        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        thumbView = findViewById(R.id.thumb);
        parentView = findViewById(R.id.parentview);
        titleContainer = findViewById(R.id.title_container);
        prevButton = findViewById(R.id.btn_pre);
        nextButton = findViewById(R.id.btnNext);
        forwardButton = findViewById(R.id.btn_forward);
        backwardButton = findViewById(R.id.btn_backword);
        brightnessIcon = findViewById(R.id.brightness);
        brightnessSeek = findViewById(R.id.broght_seek);
        volumeIcon = findViewById(R.id.volume);
        volumeSeek = findViewById(R.id.volume_seek);
        ratioButton = findViewById(R.id.ratio);

        // A single worker thread for the label timer that initControls starts. onDestroy shuts it
        // down.
        scheduler = Executors.newScheduledThreadPool(1);

        // Each instance makes its own player and writes it into the static field, so the newest
        // activity owns mediaPlayer.
        mediaPlayer = new MediaPlayer();
        // A new player is not prepared yet, whatever an earlier instance left here.
        playerState = -1;

        try {
            // The chosen video comes in the "path" extra; without one the built-in file plays.
            String path = getIntent().getStringExtra("path");
            if (path == null) {
                path = "/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4";
            }
            // This only sets the source. Preparing waits for the surface, in surfaceCreated.
            mediaPlayer.setDataSource(path);
            Log.d("TAG", "init1233: " + Environment.getExternalStorageDirectory().getPath().toString() + "/screencast/2016-03-22-10-54-37.mp4");

        } catch (Exception e) {
            Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
            // finish() only schedules the close, so the listener setup below still runs.
            finish();
        }

        // The activity itself handles every player callback. onPrepared is the one that starts
        // playback.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        display = getWindowManager().getDefaultDisplay();
    }

    /**
     * Relies on initViews having set the views, the seek bars and the scheduler.
     */
    @SuppressLint("WrongConstant")
    public void initControls() {
        // The volume bar spans 0 to the maximum music volume.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxV = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeek.setMax(maxV);


        progressSeek2.setProgress(0);
        progressSeek.setProgress(0);
        // After a first wait of 200 ms, the worker thread sends an empty message every 200 ms, and
        // messageHandler turns it into updateTimeDisplay on the main thread. With a fixed delay, a
        // slow run pushes the next one back instead of bunching the runs together.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                messageHandler.sendMessage(messageHandler.obtainMessage());
            }
        }, 200, 200, TimeUnit.MILLISECONDS);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        // Taps on the parent view reach onClick, which toggles the overlay.
        parentView.setOnClickListener(this);

    }

    /**
     * Only progressSeek seeks the player. progressSeek2 gets no listener here.
     */
    public void setSeekBarListener() {

        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer == null) return;

                    else {

                        // fromUser is false when run() moves the bar, so only drags seek. Progress
                        // is in ms, because onPrepared set the bar's max to the duration. The
                        // label shows the position read before the seek. While playing, the timer
                        // rewrites it on its next tick.
                        if (fromUser) {
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                            int totalvlue = mediaPlayer.getDuration();
                            int value = mediaPlayer.getCurrentPosition();
                            Log.e("musictimeghsufeghh", String.valueOf(totalvlue + "  " + value));
                            mediaPlayer.seekTo(progress);
                            currentTime.setText(ThumbnailStore.formatTime(value));
                        }
                    }
                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The start, next and previous ids only return or log.
        int id = v.getId();

        if (id == R.id.back) {
            Log.e("next", "next");
            onBackPressed();
        } else if (id == R.id.start) {
            return;
        } else if (id == R.id.btnNext || id == R.id.btn_pre) {
            Log.e("next", "next");
        } else if (id == R.id.btn_forward) {
            if (mediaPlayer == null)
                return;

            lastPosition = mediaPlayer.getCurrentPosition();
            // A forward skip is clamped to the duration. At 58000 ms of 60000, the target 63000 is
            // past the end, so the player seeks to 60000.
            if (lastPosition + skipForwardMs <= mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(lastPosition + skipForwardMs);
                return;
            }
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        } else if (id == R.id.btn_backword) {

            if (mediaPlayer == null)
                return;

            lastPosition = mediaPlayer.getCurrentPosition();
            // A backward skip is clamped at 0. From 3000 ms, 3000 - 5000 is negative, so the
            // player seeks to 0.
            if (lastPosition - skipBackMs < 0) {
                mediaPlayer.seekTo(0);
                return;
            }
            mediaPlayer.seekTo(lastPosition - skipBackMs);
        } else if (id == R.id.fullscreen) {
            // Requests the orientation opposite the current flag, then flips the flag.
            if (isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            isFullscreen = !isFullscreen;
        } else if (id == R.id.parentview) {
            // The pending hide goes with the task it belongs to, so only the newest one can fire.
            uiHandler.removeCallbacks(hideControlsTask);
            createHideControlsTask();
            toggleControls();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * The init order matters: initViews creates the views, the player and the scheduler that
     * initControls and setSeekBarListener then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS in order to take effect.
            // Both exist from API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        initNoop();
        initViews();
        initControls();
        setSeekBarListener();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StringBuilder stringBuilder;
        // Only MEDIA_ERROR_SERVER_DIED and MEDIA_ERROR_UNKNOWN are logged. Every path returns
        // false, so the player goes on to call onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("Media Error, Server Died ");
            stringBuilder.append(extra);
            Log.v("CUSTOM_VIDEO_PLAYER", stringBuilder.toString());
        } else if (what != MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            return false;
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append("Media Error, Error Unknown ");
            stringBuilder.append(extra);
            Log.v("CUSTOM_VIDEO_PLAYER", stringBuilder.toString());
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Called once prepare() in surfaceCreated succeeds. Both bars take the duration in ms as their
     * max, so their progress values map straight to seek positions. Playback starts, playerState
     * becomes 2, and a thread runs this activity's run(). The play button is removed from the
     * layout with GONE until the overlay is shown again.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        playerState = 2;
        progressSeek.setMax(mp.getDuration());
        progressSeek2.setMax(mp.getDuration());
        mp.start();
        new Thread(this).start();
        playButton.setVisibility(View.GONE);

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    /**
     * Runs on its own thread, started in onPrepared. The loop ends when the position reaches the
     * duration, which is read once at the start, when mediaPlayer is null, or when any call in the
     * loop throws. Each pass sleeps 1 s and then sets both bars to the position.
     */
    @Override
    public void run() {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            while (mediaPlayer != null && position < total) {
                try {
                    Thread.sleep(1000);
                    position = mediaPlayer.getCurrentPosition();

                    progressSeek.setProgress(position);
                    progressSeek2.setProgress(position);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display can be attached only once the surface exists, so prepare() runs here rather
        // than in initViews. A failed prepare finishes the activity. A surface made again, after
        // the user comes back, gets the display only: the player is prepared already.
        mediaPlayer.setDisplay(holder);
        if (playerState != -1) {
            return;
        }
        playerState = 0;
        try {
            mediaPlayer.prepare();
        } catch (Exception ioe) {
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Stops the label ticks and releases the player, which also ends the progress thread. The
     * player is shared, so only the instance that made it last releases it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only this instance's label timer, because the scheduler is an instance field.
        scheduler.shutdownNow();
        if (activity == this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
