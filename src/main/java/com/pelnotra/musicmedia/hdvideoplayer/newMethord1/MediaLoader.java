/*
 * Queries the external files table for one media type and turns each row into a VideoItem. load
 * then groups those items by bucket name into a GroupDataHolder. loadVideos can be used alone.
 * load calls it and invokes the listener on the calling thread before returning, so both do their
 * work synchronously.
 */
package com.pelnotra.musicmedia.hdvideoplayer.newMethord1;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import models.VideoItem;

/**
 * Reads the media store's files of one media type (videos unless told otherwise), and groups
 * them by folder for a DataLoadListener.
 */
public class MediaLoader {
    /**
     * loadVideos reads the cursor by the column indexes 0 to 10 of this order, so a column may
     * only be moved together with its getter.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
    private final Context context;
    private final int mediaType;

    public MediaLoader(Context context) {
        this(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }

    public MediaLoader(Context context, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    public ArrayList<VideoItem> loadVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        // No sort order is given, so rows come in the provider's default order, and load keeps
        // that order for its folder names.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?", new String[]{String.valueOf(mediaType)}, null);
        // A content resolver query can return a null cursor, which gives an empty list here.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.id = cursor.getString(0);
                video.path = cursor.getString(1);
                video.title = cursor.getString(2);
                // Kept as the byte count in text; for example, 5242880 becomes "5242880".
                video.size = String.valueOf(cursor.getLong(3));
                video.mimeType = cursor.getString(4);
                video.bucketId = cursor.getString(5);
                video.bucketName = cursor.getString(6);
                video.name = video.bucketName;
                video.folder = video.bucketName;
                // The parent directory of the file path, so "/sdcard/Movies/Holiday.mp4" gives
                // "/sdcard/Movies".
                video.folderPath = new File(video.path).getParent();
                video.timestamp = cursor.getLong(7);
                video.dateTaken = String.valueOf(video.timestamp);
                // Formatted in the device's locale and time zone, so the same timestamp may read
                // differently on another device.
                video.date = DateFormat.format("dd MMM yyyy", new Date(video.timestamp)).toString();
                video.duration = cursor.getInt(8);
                video.width = cursor.getInt(9);
                video.height = cursor.getInt(10);
                videos.add(video);
            }
        } finally {
            // Closed in finally, so a failing read still releases the cursor.
            cursor.close();
        }
        return videos;
    }

    /**
     * Groups the videos by folder name and hands them to the listener.
     */
    public void load(DataLoader.DataLoadListener listener) {
        GroupDataHolder data = new GroupDataHolder();
        for (VideoItem video : loadVideos()) {
            // A name seen for the first time opens a new group, and later videos of that name join
            // it. For example, Movies, Movies, Camera gives the names Movies and Camera, with two
            // videos and one. HashMap accepts a null name as one more group.
            if (!data.getGroupSource().containsKey(video.bucketName)) {
                data.getGroupNameSource().add(video.bucketName);
                data.getGroupSource().put(video.bucketName, new ArrayList<VideoItem>());
            }
            data.getGroupSource().get(video.bucketName).add(video);
            data.getVideoSource().add(video);
        }
        listener.onDataLoaded(data);
    }
}
