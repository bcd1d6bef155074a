/*
 * Static state shared by the screens of one process. Other screens index groups by a row position,
 * so its order must not change while those positions are in use.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import java.util.ArrayList;

import models.FolderItem;

/**
 * The folders the main screen lists, shared with the folder and player screens.
 */
public class GroupRegistry {
    public static ArrayList<FolderItem> groups = new ArrayList<>();
    /**
     * True once the player was opened from the search box.
     */
    public static boolean fromSearch = false;
}
