/*
 * A Serializable record, so lists of it can travel as Intent extras between the folder screen and
 * the player.
 */
package models;

import java.io.Serializable;

/**
 * One video of the media store, as the lists, the player and the saved JSON carry it.
 */
public class VideoItem implements Serializable {
    public String id;
    public String path;
    public String title;
    public String name;
    public String folder;
    public String folderPath;
    public String bucketId;
    public String bucketName;
    public String mimeType;
    /**
     * As MediaLoader fills them: size is the byte count as text, and date is the date taken
     * formatted "dd MMM yyyy". timestamp and dateTaken hold the same milliseconds, as a number and
     * as text.
     */
    public String size;
    public String date;
    public String dateLabel;
    public String dateTaken;
    public long timestamp;
    public String thumbnail;
    public String details;
    public int duration;
    public int width;
    public int height;
    public int count;

    /**
     * 1 is a video row, the only type VideoListAdapter builds a holder for.
     */
    public int getViewType() {
        return 1;
    }
}
