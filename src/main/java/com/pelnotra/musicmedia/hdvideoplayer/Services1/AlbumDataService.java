/*
 * Builds the video album list in the background and saves it to preferences for other screens.
 * onHandleIntent runs the steps in order: getMountedVolumes parses the shell "mount" output and
 * records a removable card path in the static sdCardPath, loadSettings then uses that path to seed
 * the selected and storage path lists, MediaLoader supplies the videos, and sortVideos orders them
 * by the stored "selected_index". The sorted videos are grouped into AlbumItem entries by bucket
 * name and given a summed size, and both lists are written to preferences as JSON. Progress goes
 * to the caller's ResultReceiver as code 10 at the start and code 11 on failure.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Services1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.newMethord1.MediaLoader;

import models.AlbumItem;
import models.FolderItem;
import models.VideoItem;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

public class AlbumDataService extends IntentService {

    /**
     * Orders folders by title, A to Z, ignoring case.
     */
    public static Comparator<FolderItem> folderTitleComparator = new Comparator<FolderItem>() {
        public int compare(FolderItem folder1, FolderItem folder2) {
            String folderTitle1 = folder1.getTitle();
            String folderTitle2 = folder2.getTitle();
            return folderTitle1.compareToIgnoreCase(folderTitle2);
        }
    };
    /**
     * Groups videos by folder name, A to Z, ignoring case; sortVideos uses it for index 6.
     */
    public static Comparator<VideoItem> bucketNameComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            String bucketName1 = video1.bucketName;
            String bucketName2 = video2.bucketName;
            return bucketName1.compareToIgnoreCase(bucketName2);
        }
    };

    /**
     * Longest first: for durations 3000 and 5000 the result is 5000 - 3000 = 2000, which is
     * positive, so the 5000 video sorts ahead.
     */
    public static Comparator<VideoItem> durationComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            int duration1 = video1.duration;
            int duration2 = video2.duration;
            return duration2 - duration1;
        }
    };
    /**
     * Parses the string ids as numbers and puts the higher id first, so "12" sorts before "9",
     * where plain string order would put "9" last.
     */
    public static Comparator<FolderItem> folderIdComparator = new Comparator<FolderItem>() {
        public int compare(FolderItem folder1, FolderItem folder2) {

            String folderId1 = folder1.getId();
            String folderId2 = folder2.getId();

            return (int) (Long.parseLong(folderId2) - Long.parseLong(folderId1));
        }
    };
    /**
     * Orders folders by name rather than by title, A to Z, ignoring case.
     */
    public static Comparator<FolderItem> folderNameComparator = new Comparator<FolderItem>() {
        public int compare(FolderItem folder1, FolderItem folder2) {
            String folderTitle1 = folder1.getName();
            String folderTitle2 = folder2.getName();
            return folderTitle1.compareToIgnoreCase(folderTitle2);
        }
    };

    public static Comparator<VideoItem> sizeComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            // Sizes are read as long, so files of 2 GB and more sort too. Largest comes first.
            long videoSize1 = Long.parseLong(video1.size);
            long videoSize2 = Long.parseLong(video2.size);
            return Long.compare(videoSize2, videoSize1);
        }
    };
    /**
     * Title order, A to Z, ignoring case; this is the default used when "selected_index" is 0.
     */
    public static Comparator<VideoItem> titleComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            String videoTitle1 = video1.title;
            String videoTitle2 = video2.title;
            return videoTitle1.compareToIgnoreCase(videoTitle2);
        }
    };
    /**
     * The arguments are swapped, so MIME types sort Z to A: "video/x-matroska" comes before
     * "video/mp4".
     */
    public static Comparator<VideoItem> mimeTypeComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            String mimeType1 = video1.mimeType;
            String mimeType2 = video2.mimeType;
            return mimeType2.compareToIgnoreCase(mimeType1);
        }
    };
    /**
     * Newest first: a larger timestamp returns -1 and so sorts ahead. Equal timestamps return 0
     * and keep their order, because Collections.sort is stable.
     */
    public static Comparator<VideoItem> dateTakenComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            if (video1.timestamp > video2.timestamp) {
                return -1;
            } else if (video1.timestamp < video2.timestamp) {
                return 1;
            } else
                return 0;
        }
    };
    /**
     * Larger pixel count first: 1920x1080 gives 2073600 and 1280x720 gives 921600, so the result
     * is positive and the 1920x1080 video leads.
     */
    public static Comparator<VideoItem> resolutionComparator = new Comparator<VideoItem>() {
        public int compare(VideoItem video1, VideoItem video2) {
            Log.e("sortingresolution", String.valueOf(video2.width * video2.height - video1.width * video1.height));
            return video2.width * video2.height - video1.width * video1.height;
        }
    };
    /**
     * Static, so the value found by getMountedVolumes lasts across intents while the process
     * lives; it stays null until a matching mount line is seen.
     */
    private static String sdCardPath;
    ArrayList<VideoItem> videos;
    Gson gson = new Gson();
    /**
     * Gson needs this captured generic type to read the saved path JSON back as ArrayList<String>,
     * not as a raw list.
     */
    Type listType = new TypeToken<ArrayList<String>>() {}.getType();
    ArrayList<AlbumItem> albums;
    /**
     * The primary external storage root, used as the only selected path when none has been saved
     * yet.
     */
    String[] defaultPaths = {Environment.getExternalStorageDirectory().getAbsolutePath()};
    ArrayList<String> storagePaths, selectedPaths;
    MediaLoader loader;
    private String action;

    /**
     * IntentService takes the name of its worker thread here; null is passed.
     */
    public AlbumDataService() {
        super(null);
    }

    /**
     * Runs "mount" and waits for it to exit before reading, so the whole output is in one string.
     * Any failure is printed and leaves the string empty, which yields an empty set. Only lines
     * that do not mention "asec" and that match the regex (vold, a FAT, NTFS or ext filesystem,
     * and "rw") are used. Every space-separated token of a kept line is added to the set, not just
     * its paths. As a side effect, each token that starts with "/" and does not contain "vold"
     * rewrites sdCardPath, so the last such token wins.
     */
    public static HashSet<String> getMountedVolumes() {
        HashSet<String> volumes = new HashSet<>();

        Process process;
        String pathVold = "";
        try {
            process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            process.waitFor();

            InputStream is = process.getInputStream();

            byte[] buffer = new byte[1024];
            int read;

            while ((read = is.read(buffer)) != -1) {
                pathVold = pathVold + new String(buffer, 0, read);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String STORAGE_PATH = pathVold;

        final String[] lines = STORAGE_PATH.split("\n");

        String DEVICE_REGEX_STRING = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";

        for (String line : lines) {
            // Skip asec lines and lines that are not writable vold volumes
            if (line.toLowerCase(Locale.US).contains("asec")
                    || !line.matches(DEVICE_REGEX_STRING)) {
                continue;
            }

            // Split the mount line by space
            String[] lineElements = line.split(" ");

            for (String element : lineElements) {
                if ( (element.startsWith("/"))
                        && !element.toLowerCase(Locale.US).contains("vold")
                        ) {
                    Log.e("sdcarddata", element);

                    // The last path segment is moved under /storage: "/mnt/media_rw/ext" becomes
                    // "/storage/ext".
                    String[] paths = element.split("/");
                    AlbumDataService.sdCardPath = "/storage/" + paths[paths.length - 1];

                }
                volumes.add(element);
            }
        }

        return volumes;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The caller must supply this extra. Code 10 signals that loading has started.
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(10, Bundle.EMPTY);
        videos = new ArrayList<>();
        loader = new MediaLoader(getApplicationContext());

        try {
            // If "action" is missing this throws inside the try, and the catch reports code 11
            // with the still empty list.
            action = intent.getStringExtra("action");

            if (action.equalsIgnoreCase("Album")) {
                // Called for its side effect on sdCardPath, which loadSettings reads next; the
                // returned set is not used.
                getMountedVolumes();
                loadSettings();
                videos = loader.loadVideos();

                Log.d("TAG", "getData: mediadata" + videos.size());
                // Sorting before grouping means each album lists its videos in the chosen order,
                // and albums appear in the order of their first video.
                sortVideos(videos);
                albums = new ArrayList<>();
                for (int i = 0; i < videos.size(); i++) {
                    ArrayList<VideoItem> bucketVideos;
                    bucketVideos = new ArrayList<>();
                    // A probe item that has only its name set. contains and indexOf then find an
                    // existing album through AlbumItem's equals.
                    AlbumItem albumItem = new AlbumItem();
                    albumItem.setName(videos.get(i).bucketName);
                    if (!albums.contains(albumItem)) {
                        albumItem.setFolderPath(videos.get(i).folderPath);
                        bucketVideos.add(videos.get(i));
                        albumItem.setVideos(bucketVideos);
                        albumItem.setCount(0);
                        albums.add(albumItem);
                    } else {
                        if (albums.indexOf(albumItem) != -1) {
                            // Appends to the list object held by the album, so the album updates
                            // without being set again.
                            bucketVideos = albums.get(albums.indexOf(albumItem)).getVideos();
                            bucketVideos.add(videos.get(i));
                        }

                    }

                }
                // Sums the string sizes as longs, for example "1000" and "2500" give "3500", which
                // is stored as a string.
                for (int i = 0; i < albums.size(); i++) {
                    long totalSize = 0;
                    int j = 0;
                    while (j < albums.get(i).getVideos().size()) {
                        totalSize += Long.parseLong(albums.get(i).getVideos().get(j).size);
                        j++;
                    }
                    albums.get(i).setTotalSize(String.valueOf(totalSize));

                }
                PrefHelper.saveVideos(getApplicationContext(), gson.toJson(videos));
                if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 0) {
                    PrefHelper.saveAlbums(getApplicationContext(), gson.toJson(albums));
                } else {
                    PrefHelper.saveAlbums(getApplicationContext(), gson.toJson(albums));
                }


            }
        } catch (Exception e) {
            // Any exception in the loading steps lands here and sends code 11 with whatever videos
            // were loaded.
            Bundle b = new Bundle();
            b.putSerializable("FilesList", videos);
            receiver.send(11, b);
        }
    }

    /**
     * Maps the stored index to a comparator: 0 title, 1 duration, 2 size, 3 date taken, 4
     * resolution, 5 MIME type, 6 folder name. Any other value leaves the loader's order unchanged.
     */
    public void sortVideos(ArrayList<VideoItem> videos) {
        if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 0) {
            Collections.sort(videos, AlbumDataService.titleComparator);
        } else if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 1) {
            Collections.sort(videos, AlbumDataService.durationComparator);

        } else if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 2) {
            Collections.sort(videos, AlbumDataService.sizeComparator);

        } else if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 3) {

            Collections.sort(videos, AlbumDataService.dateTakenComparator);
        } else if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 4) {
            Collections.sort(videos, AlbumDataService.resolutionComparator);

        } else if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 5) {
            Collections.sort(videos, AlbumDataService.mimeTypeComparator);

        } else if (PrefHelper.getInt(getApplicationContext(), "selected_index") == 6) {
            Collections.sort(videos, AlbumDataService.bucketNameComparator);

        }
    }

    /**
     * Reads selectedPaths and storagePaths from preferences, or on first run builds and saves
     * defaults. It must run after getMountedVolumes so that sdCardPath is known.
     */
    public void loadSettings() {
        if (PrefHelper.getSelectedPathsJson(getApplicationContext()).equals("")) {
            selectedPaths = new ArrayList<>();
            for (String path : defaultPaths) {
                selectedPaths.add(String.valueOf(path));
            }
            PrefHelper.saveSelectedPaths(getApplicationContext(), gson.toJson(selectedPaths));
        } else {
            String selectedPathsJson = PrefHelper.getSelectedPathsJson(getApplicationContext());
            selectedPaths = gson.fromJson(selectedPathsJson, listType);
        }

        // The first-run list is the external storage root plus the card path, if one was found and
        // is not already present. Each path gets the flag "0".
        if (PrefHelper.getStoragePathsJson(getApplicationContext()).equals("")) {
            storagePaths = new ArrayList<>();
            storagePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath().toString());
            if (!storagePaths.contains(AlbumDataService.sdCardPath) && AlbumDataService.sdCardPath!=null) {
                storagePaths.add(AlbumDataService.sdCardPath);
            }
            if (AlbumDataService.sdCardPath != null) {
                PrefHelper.putPathFlag(getApplicationContext(), AlbumDataService.sdCardPath, "0");
            }
            PrefHelper.putPathFlag(getApplicationContext(), Environment.getExternalStorageDirectory().toString(), "0");
            PrefHelper.saveStoragePaths(getApplicationContext(), gson.toJson(storagePaths));
        } else {
            String storagePathsJson = PrefHelper.getStoragePathsJson(getApplicationContext());
            storagePaths = gson.fromJson(storagePathsJson, listType);
            // When no card was found in this run, a null entry is removed from the restored list.
            if (AlbumDataService.sdCardPath==null)
                storagePaths.remove(AlbumDataService.sdCardPath);
        }

        // Only acts while "extention" reads "0": it then sets both it and "All" to "1", so later
        // runs skip this branch.
        if (PrefHelper.getString(getApplicationContext(), "extention").equals("0")) {
            PrefHelper.putString(getApplicationContext(), "extention", "1");
            PrefHelper.putString(getApplicationContext(), "All", "1");
        }
    }

}
