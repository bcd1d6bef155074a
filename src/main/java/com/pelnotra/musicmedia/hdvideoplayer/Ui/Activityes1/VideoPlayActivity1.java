/*
 * Picks the path to play from its intent and writes it back as the "VURL" extra. All of this
 * happens before super.onCreate, so StrimingDemo1 already finds the extra on the intent.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import android.os.Bundle;

import com.pelnotra.musicmedia.hdvideoplayer.Extra1.GroupRegistry;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.StrimingDemo1;

import java.util.List;

import models.VideoItem;

/**
 * Plays the chosen video's file through StrimingDemo1. With "type" "lastplay" the video is the
 * "position" of folder "group" in GroupRegistry.groups, otherwise the "position" of the "data"
 * list. When the folder is known, it is stored as the last played one.
 */
public class VideoPlayActivity1 extends StrimingDemo1 {

    @Override
    protected void onCreate(Bundle bundle) {
        int position = getIntent().getIntExtra("position", 0);
        String group = getIntent().getStringExtra("group");
        List<VideoItem> videos;
        if ("lastplay".equals(getIntent().getStringExtra("type"))) {
            // A "lastplay" start needs a numeric "group"; Integer.parseInt throws for null or any
            // other text.
            videos = GroupRegistry.groups.get(Integer.parseInt(group)).getVideos();
        } else {
            videos = (List<VideoItem>) getIntent().getSerializableExtra("data");
        }
        if (group != null) {
            // Both values are stored as text: folder "2" and position 5 save "2" and "5".
            PrefHelper.putString(this, "LAST_GROUP_POSITON1", group);
            PrefHelper.putString(this, "LAST_POSITON1", String.valueOf(position));
        }
        // getIntent returns the same Intent object each time, so this extra stays on it.
        getIntent().putExtra("VURL", videos.get(position).path);
        super.onCreate(bundle);
    }
}
