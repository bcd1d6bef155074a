/*
 * A mutable bean whose identity is its name alone, so a HashSet or HashMap of albums keeps one
 * album per name.
 */
package models;

import java.util.ArrayList;

/**
 * An album of AlbumDataService: the videos sharing one folder name. Two albums are equal when
 * their names are.
 */
public class AlbumItem {
    private String name;
    private String folderPath;
    private ArrayList<VideoItem> videos;
    private int count;
    private String totalSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * Null until setVideos is called, since the field has no initial value.
     */
    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public boolean equals(Object other) {
        // Two albums with null names are equal, and a null name hashes to 0, which keeps equals
        // and hashCode consistent.
        return other instanceof AlbumItem && java.util.Objects.equals(name, ((AlbumItem) other).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
