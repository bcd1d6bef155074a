package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelnotra.musicmedia.hdvideoplayer.MediaFixture;
import com.pelnotra.musicmedia.hdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1MenuTest {
    @Test
    public void settingsItemOpensSettings() {
        MediaFixture.setUp(true);
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_settings);

        assertEquals(SettingActivity11.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
