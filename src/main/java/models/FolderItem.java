/*
 * A mutable folder record that mixes public fields with private ones behind accessors.
 * VideoGroupAdapter's rows show key and count. videos starts as an empty list, so getVideos
 * returns non-null unless setVideos was given null.
 */
package models;

import java.util.ArrayList;

/**
 * A folder of videos: the main screen's rows and the services' folder scans.
 */
public class FolderItem {
    public String bucketId;
    public String name;
    public String path;
    public String id;
    public ArrayList<VideoItem> videos = new ArrayList<>();
    private String key;
    private String folderName;
    /**
     * The count is text, and VideoGroupAdapter shows it as it is.
     */
    private String count;
    private String displayName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the public name field, not folderName, which only a setter touches here.
     */
    public String getName() {
        return name;
    }

    public String getTitle() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
