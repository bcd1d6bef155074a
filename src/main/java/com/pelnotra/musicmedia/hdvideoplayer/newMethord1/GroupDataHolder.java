/*
 * Carries one load's results. MediaLoader.load fills the three source collections. Every
 * collection is handed out by reference, so callers fill and change them in place.
 */
package com.pelnotra.musicmedia.hdvideoplayer.newMethord1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import models.VideoItem;

/**
 * What MediaLoader hands over: the sources it filled, and the working collections the listener
 * copies them into.
 */
public class GroupDataHolder {
    /**
     * Folder names in the order of their first video; each name is also a key of groupSource.
     */
    private final ArrayList<String> groupNameSource = new ArrayList<>();
    private final HashMap<String, List<VideoItem>> groupSource = new HashMap<>();
    private final ArrayList<VideoItem> videoSource = new ArrayList<>();
    private final ArrayList<String> groupNames = new ArrayList<>();
    private final HashMap<String, List<VideoItem>> groups = new HashMap<>();
    private final ArrayList<VideoItem> allVideos = new ArrayList<>();
    /**
     * The only field a setter replaces, so its list may come from the caller.
     */
    private List<VideoItem> groupedItems = new ArrayList<>();

    public ArrayList<String> getGroupNameSource() {
        return groupNameSource;
    }

    public HashMap<String, List<VideoItem>> getGroupSource() {
        return groupSource;
    }

    public ArrayList<VideoItem> getVideoSource() {
        return videoSource;
    }

    public ArrayList<String> getGroupNames() {
        return groupNames;
    }

    public HashMap<String, List<VideoItem>> getGroups() {
        return groups;
    }

    public ArrayList<VideoItem> getAllVideos() {
        return allVideos;
    }

    public void setGroupedItems(List<VideoItem> groupedItems) {
        this.groupedItems = groupedItems;
    }
}
