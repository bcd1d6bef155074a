/*
 * Checks VideoListAdapter's duration and size text on the Robolectric runtime, where the adapter
 * can be built without an activity.
 */
package adapters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {
    @Test
    public void durationAndFileSizeFormats() {
        assertEquals("1:02:05", VideoListAdapter.formatDuration(3725000));
        // Under an hour the hours are dropped and minutes take two digits; a negative time gives
        // zero.
        assertEquals("01:05", VideoListAdapter.formatDuration(65000));
        assertEquals("00:00", VideoListAdapter.formatDuration(-1));

        VideoListAdapter adapter = new VideoListAdapter(null, RuntimeEnvironment.getApplication(), new ArrayList<>(), 0);
        // The next unit is used only above 1024 of the unit below, so exactly 1024 bytes stays in
        // bytes.
        assertEquals("1024.0 B", adapter.formatFileSize(1024));
        assertEquals("1.5 KB", adapter.formatFileSize(1536));
        assertEquals("1.5 MB", adapter.formatFileSize(1572864));
        assertEquals("2.0 GB", adapter.formatFileSize(2147483648L));
        assertEquals("1.5 TB", adapter.formatFileSize(1649267441664L));
    }
}
