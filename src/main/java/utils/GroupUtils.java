/*
 * Flattens a folder-to-videos map into one list ordered by folder name.
 */
package utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import models.VideoItem;

public class GroupUtils {
    /**
     * The groups' videos in one list, group after group in the order of their names.
     */
    public static List<VideoItem> group(Map<String, List<VideoItem>> groups) {
        List<VideoItem> items = new ArrayList<>();
        // TreeMap sorts by String order, which is case-sensitive, so the keys "b", "A", "a" come
        // as "A", "a", "b".
        for (List<VideoItem> videos : new TreeMap<>(groups).values()) {
            items.addAll(videos);
        }
        return items;
    }
}
