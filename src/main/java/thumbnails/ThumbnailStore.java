/*
 * Holds a static time formatter; the constructor keeps nothing from its context.
 */
package thumbnails;

import android.content.Context;

import java.util.Locale;

/**
 * Thumbnail helpers of the video lists, with the players' time label format.
 */
public class ThumbnailStore {
    public ThumbnailStore(Context context) {
    }

    /**
     * Minutes and seconds as the players' labels show them: 125000 ms gives "02 : 05 ".
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        // Hours are not split off, so 3725000 ms gives "62 : 05 ".
        return String.format(Locale.getDefault(), "%02d : %02d ", seconds / 60, seconds % 60);
    }
}
