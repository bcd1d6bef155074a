/*
 * Reads the MediaStore for three kinds of result, picked by the "action" extra: all image file
 * paths newest first ("photo"), one FolderItem per video bucket ("tools"), or one FolderItem per
 * image bucket ("album"). Each FolderItem is filled with getVideosInBucket, which queries the
 * videos of that bucket id, looks up a thumbnail for each, and sorts them by name. onStartCommand
 * stores the caller's Messenger in a field that the scan threads read when they send their list,
 * so a later start replaces the target of any scan still running. Errors in the scans are
 * swallowed, and no message is sent.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Services1;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import models.FolderItem;
import models.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Started service that reads the MediaStore and picks its work from the "action" string extra. It
 * cannot be bound. Each scan runs on its own thread and sends its list, as message 21, to the
 * Messenger in the "messenger" extra.
 */
public class GetFileList1 extends Service {
    /**
     * Written on the main thread in onStartCommand and read by the worker threads; it holds the
     * Messenger from the most recent start.
     */
    Messenger messenger;

    public GetFileList1() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The getThumbnail call creates the micro thumbnail if the provider has none, so the query
     * that follows can find a row for this video. Returns the DATA column of the first matching
     * thumbnail, or null if the query throws or finds no row.
     */
    public static String getVideoThumbnailPath(Context c, long videoId) {
        String filePath = null;
        String[] projection = {MediaStore.Video.Thumbnails.DATA};

        MediaStore.Video.Thumbnails.getThumbnail(c.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        Cursor cursor = null;
        try {
            cursor = c.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + videoId, null, null);
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            } else {
                cursor.close();
                return null;
            }
        } finally {
            cursor.close();
        }
        return filePath;
    }

    public static Comparator<VideoItem> videoTitleComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            String videoTitle1 = video1.title;
            String videoTitle2 = video2.title;
            return videoTitle1.compareToIgnoreCase(videoTitle2);
        }
    };

    /**
     * Every video whose BUCKET_ID equals bucketId, each with a thumbnail path from
     * getVideoThumbnailPath, which runs one extra query per row. The title field takes
     * DISPLAY_NAME, the file name, not TITLE. The provider returns rows by date taken, but the
     * list is re-sorted by that name before it is returned.
     */
    public static ArrayList<VideoItem> getVideosInBucket(Context context, String bucketId) {
        String data = null;
        int duration = 0;
        String bucket = null;
        String resolution = null;
        String bucketName = null;
        String size = null;
        String id = null;
        String mimeType = null;
        String title = null;
        String fname = null;
        String thumbnail = null;
        long dateTaken = 0;
        ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME};

        // Return only video matching the bucketId
        String where = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] whereArgs = new String[]{bucketId};

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, whereArgs, "datetaken ASC");
        if (cursor.moveToFirst()) {
            do {
                data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                fname = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                // The id comes from the cursor as a string, so it is parsed here for the thumbnail
                // lookup.
                thumbnail = getVideoThumbnailPath(context, Long.parseLong(id));
                dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                Log.e("TAG", "getVideoData:>>> " + bucketId);
                Log.e("size", size);
                VideoItem video = new VideoItem();
                video.path = data;
                video.title = fname;
                video.duration = duration;
                video.bucketId = bucketId;
                video.thumbnail = thumbnail;
                video.id = id;
                video.size = size;
                video.mimeType = mimeType;
                video.bucketName = bucketName;
                // Short month and day from DATE_TAKEN in milliseconds: for example, a date in
                // early March gives "Mar 05".
                video.dateLabel = String.valueOf(DateFormat.format("MMM dd", (new Date(dateTaken))).toString());
                videos.add(video);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Sort videos by their titles
        Collections.sort(videos, videoTitleComparator);
        return videos;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        try {
            // An exception here is ignored, which leaves action or messenger null.
            action = intent.getStringExtra("action");
            messenger = intent.getParcelableExtra("messenger");
        } catch (Exception e) {
        }
        try {
            // A missing extra leaves action null. The call then throws, and the catch returns the
            // default from super. The scans query the provider and make thumbnails, so they run
            // off the main thread.
            if (action.equalsIgnoreCase("photo")) {
                // These method references run on new threads, so the work leaves the main thread;
                // the service itself is never stopped here.
                new Thread(this::loadImagePaths).start();
            } else if (action.equalsIgnoreCase("tools")) {
                new Thread(this::loadVideoAlbums).start();
            } else if (action.equalsIgnoreCase("album")) {
                new Thread(this::loadImageAlbums).start();
            }
        } catch (Exception e) {
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resolves the path against the working directory if it is relative, then drops the last
     * segment: "/storage/emulated/0/DCIM/a.jpg" gives "/storage/emulated/0/DCIM". Returns null
     * when there is no parent.
     */
    public String getParentDirectory(String path) {
        File file = new File(path);
        file = file.getAbsoluteFile(); //get the absolute file
        return file.getParent();
    }

    /**
     * Collects the DATA path of every image, newest date taken first, and sends the list as
     * message 21. Nothing is sent when the query returns no rows.
     */
    public void loadImagePaths() {
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            final String[] columns = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATA};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

            Cursor imagecursor = getContentResolver().query(uri, columns, null,
                    null, orderBy);
            ArrayList<String> arrayList = new ArrayList<>();
            if (imagecursor != null && imagecursor.moveToFirst()) {
                // Looked up once before the loop, since the column index is the same for every
                // row.
                int pathColumn = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    // Get the field values
                    String filepath = imagecursor.getString(pathColumn);

                    arrayList.add(filepath);
                } while (imagecursor.moveToNext());
                Message msg = new Message();
                msg.what = 21;
                msg.obj = arrayList;
                messenger.send(msg);
            }
            if (imagecursor != null) {
                imagecursor.close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Walks every image row and keeps only the first row of each BUCKET_ID. That row gives the
     * folder name, its parent directory and an _ID. The videos field holds the videos that share
     * the image bucket id. The bucket list is checked with contains for each row, so the cost
     * grows with rows times buckets.
     */
    public void loadImageAlbums() {
        try {
            ArrayList<FolderItem> folders = new ArrayList<>();
            String[] projection =
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    null);
            ArrayList<String> bucket = new ArrayList<>();
            Log.e("array size", bucket.size() + "===" + cursor.getCount());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FolderItem folder = new FolderItem();
                    folder.bucketId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // Rows with a bucket id already in the list are skipped, so each bucket yields
                    // exactly one FolderItem.
                    if (!bucket.contains(folder.bucketId)) {

                        folder.name =
                                cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        folder.path = getParentDirectory(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                        folder.id =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        folder.videos = getVideosInBucket(getApplicationContext(), "" + folder.bucketId);
                        folders.add(folder);
                        bucket.add(folder.bucketId);
                    }

                }
                // The message is sent only after the whole cursor has been read, so the receiver
                // gets the full folder list once.
                cursor.close();
                Message msg = new Message();
                msg.what = 21;
                msg.obj = folders;
                messenger.send(msg);
            }
            Log.e("array size folder", folders.size() + "");

        } catch (Exception e) {
        }

    }

    /**
     * Same steps as loadImageAlbums, but over the video table. Each video bucket becomes one
     * FolderItem, named and placed from its first row, with its videos loaded by
     * getVideosInBucket.
     */
    public void loadVideoAlbums() {
        try {
            ArrayList<FolderItem> folders = new ArrayList<>();
            String[] projection =
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    null);
            ArrayList<String> bucket = new ArrayList<>();
            Log.e("array size", bucket.size() + "===" + cursor.getCount());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FolderItem folder = new FolderItem();
                    folder.bucketId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    // Deduplicates by bucket id, as in the image scan.
                    if (!bucket.contains(folder.bucketId)) {

                        folder.name =
                                cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        folder.path = getParentDirectory(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                        folder.id =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        folder.videos = getVideosInBucket(getApplicationContext(), "" + folder.bucketId);
                        folders.add(folder);
                        bucket.add(folder.bucketId);
                    }

                }
                cursor.close();
                // Sent with the same code 21 as the other scans, so the receiver must know which
                // action it started to tell the lists apart.
                Message msg = new Message();
                msg.what = 21;
                msg.obj = folders;
                messenger.send(msg);
            }


        } catch (Exception e) {
        }

    }
}
