/*
 * Runs the main screen against a seeded media store and prints each listed folder with its count,
 * as a quick look at startup. It has no assertions, so it fails only if something throws.
 */
package com.pelnotra.musicmedia.hdvideoplayer;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1.MainActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: MainActivity1 from the launcher, with sample videos in two
 * folders in the media-store stand-in, and prints what the main screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MediaFixture.setUp(true);
        // The sizes are 5, 10 and 2 MiB and the durations 1:35, 4:00 and 0:30; the first two share
        // the Movies folder.
        MediaFixture.addVideo("/sdcard/Movies/Holiday.mp4", 5242880, 95000, 1700000000000L);
        MediaFixture.addVideo("/sdcard/Movies/Concert.mp4", 10485760, 240000, 1700000100000L);
        MediaFixture.addVideo("/sdcard/DCIM/Camera/Birthday.mp4", 2097152, 30000, 1700000200000L);

        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        // Measuring and laying out creates the rows; before that, getChildCount is 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        System.out.println(activity.getString(R.string.app_name) + ": " + list.getChildCount() + " folders");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.group_name);
            TextView count = list.getChildAt(i).findViewById(R.id.group_count);
            System.out.println("  " + name.getText() + " (" + count.getText() + ")");
        }
    }
}
