/*
 * Shows one folder's videos in a VideoListAdapter and opens the player for a chosen one. onCreate
 * reads the folder index from the "group" extra and hands that folder's own video list to the
 * adapter. updateBottomBar and openVideoPlayer take their state from that adapter and from the
 * folder index kept here.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.Extra1.GroupRegistry;
import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.BaseActivity1;

import adapters.VideoListAdapter;

/**
 * The videos of one folder of GroupRegistry.groups, given by the "group" extra.
 */
public class VideoListActivity11 extends BaseActivity1 {
    VideoListAdapter adapter;
    TextView bottomBar;
    int group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setupToolbar(R.string.app_name, true);
        // A missing extra gives folder 0.
        group = getIntent().getIntExtra("group", 0);
        bottomBar = findViewById(R.id.bottom_bar);
        RecyclerView recyclerView = findViewById(R.id.video_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getVideos returns the folder's list itself, not a copy, so the adapter shares it with
        // GroupRegistry.
        adapter = new VideoListAdapter(this, this, GroupRegistry.groups.get(group).getVideos(), 0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The bottom bar shows while rows are selected.
     */
    public void updateBottomBar(Context context) {
        // Text and visibility both come from the adapter; for example, two selected rows show "2
        // selected".
        bottomBar.setText(adapter.getSelectedCount() + " selected");
        bottomBar.setVisibility(adapter.isInSelectionMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the player on the video at position of the bundle's "Data" list, in this folder.
     */
    public void openVideoPlayer(int position, int sortMode, Bundle dataBundle) {
        Intent intent = new Intent(this, VideoPlayActivity1.class);
        intent.putExtra("data", dataBundle.getSerializable("Data"));
        intent.putExtra("position", position);
        // Sent as a String because VideoPlayActivity1 reads "group" with getStringExtra and stores
        // it as the last played folder. No "type" extra is set, so the player plays from the
        // "data" list.
        intent.putExtra("group", String.valueOf(group));
        startActivity(intent);
    }
}
