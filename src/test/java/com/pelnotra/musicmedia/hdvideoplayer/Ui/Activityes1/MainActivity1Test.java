package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;
import com.pelnotra.musicmedia.hdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
    @Test
    public void startListsOneRowPerFolder() {
        MediaFixture.setUp(true);
        MediaFixture.addVideo("/sdcard/Movies/a.mp4", 1024, 60000, 1000);
        MediaFixture.addVideo("/sdcard/Movies/b.mp4", 2048, 60000, 2000);
        MediaFixture.addVideo("/sdcard/Camera/c.mp4", 4096, 60000, 3000);

        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
