/*
 * Feeds a RecyclerView with video rows and keeps a multi-select state over them. Each row shows an
 * image loaded from the video path, a duration read by opening the file, resolution, date, path
 * and, depending on a PrefHelper setting, a formatted size. A tap opens the player through the
 * owning activity, or toggles the row while selection mode is on; a long tap always toggles it.
 * Selection is kept in selectedItems keyed by position, and changes go through setItemChecked or
 * clearSelections, which rebind the list and ask the activity to refresh its bottom bar.
 */
package adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1.MainActivity1;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import com.pelnotra.musicmedia.hdvideoplayer.dialog.More_Option_Dialog;
import com.pelnotra.musicmedia.hdvideoplayer.widgets1.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import models.VideoItem;
import thumbnails.ThumbnailStore;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; positions used as ids, selection keys and click targets all index into
     * this list.
     */
    private final ArrayList<VideoItem> videos;
    public final int viewType;
    public final int spanCount;
    public final int columnCount;
    private final ThumbnailStore store;
    int sortMode = 0;

    /**
     * Holds only checked positions, because setItemChecked deletes unchecked ones, so its size is
     * the selection count.
     */
    private SparseBooleanArray selectedItems;

    VideoListActivity11 activity;
    private final Context context;

    private MainActivity1 mainActivity;

    /**
     * Decides what a tap does in onBindViewHolder: toggle selection when true, open the player
     * when false.
     */
    public boolean inSelectionMode = false;

    public VideoListAdapter(VideoListActivity11 activity, Context context, ArrayList<VideoItem> videos, int sort) {
        // These layout values are fixed here whatever the arguments are; 1 is also the only view
        // type onCreateViewHolder inflates.
        this.spanCount = 2;
        this.columnCount = 2;
        this.viewType = 1;
        this.context = context;
        this.videos = videos;
        this.sortMode = sort;
        this.activity = activity;

        Log.e("TAG", "FilesGridAdapter1: " + this.videos.size());

        // mainActivity stays null unless the context is a MainActivity1.
        if (context instanceof MainActivity1) {
            mainActivity = (MainActivity1) context;
        }

        store = new ThumbnailStore(context);

        selectedItems = new SparseBooleanArray();
        // With stable ids on, getItemId must give each row a steady id; here the position serves
        // as that id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Each VideoItem supplies its own type; any value other than 1 makes onCreateViewHolder
        // return null.
        return videos.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        Log.d("TAG", "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case 1:
                // The row is inflated against the parent for its layout params but not attached,
                // since RecyclerView attaches it itself.
                return new VideoListAdapter.VideoViewHolder(inflater.inflate(R.layout.row_video_item, viewGroup, false));
        }
        return null;
    }

    // flips the position's checked state
    public void toggleSelection(int position) {
        setItemChecked(position, !this.selectedItems.get(position));
    }

    public void clearSelections() {
        // A fresh array drops every selection before the rebind, so no row is drawn as selected,
        // and the activity then refreshes its bar for the empty selection.
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
        inSelectionMode = false;
        activity.updateBottomBar(context);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public SparseBooleanArray getSelectedItems() {
        // Returns the live array; clearSelections replaces it, after which a reference taken
        // earlier no longer follows the selection.
        return selectedItems;
    }

    public boolean isInSelectionMode() {
        return inSelectionMode;
    }

    /**
     * Whole seconds are split into hours, minutes and seconds: 3725000 ms gives 3725 s, h = 1, m =
     * 2, s = 5, printed as 1:02:05, while 65000 ms gives 01:05 with no hour part.
     */
    public static String formatDuration(int durationMs) {
        int duration = durationMs / 1000;
        int h = duration / 3600;
        int m = (duration - h * 3600) / 60;
        int s = duration - (h * 3600 + m * 60);
        String durationValue;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        if (h > 0) {
            durationValue = mFormatter.format("%d:%02d:%02d", h, m, s).toString();
        } else if (s == -1) {
            durationValue = mFormatter.format("").toString();
        } else {
            durationValue = mFormatter.format("%02d:%02d", m, s).toString();
        }
        return durationValue;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoItem item = videos.get(position);

        // Rows are bound only for type 1 and only when the thumbnail mode setting is 0; otherwise
        // a recycled row keeps the contents it had.
        if (holder.getItemViewType() == 1) {
            VideoItem videoItem = this.videos.get(position);


            String thumbnailUrl = videoItem.thumbnail;
            VideoViewHolder h = (VideoViewHolder) holder;
            if (PrefHelper.getThumbnailMode(context, "thumbnail") == 0) {

                // Any exception inside this block, such as a non-numeric size string reaching
                // parseLong, ends binding silently and leaves the rest of the row's views as they
                // were.
                try {
                    // Glide loads the image from the video's file path.
                    Glide.with(context).load(videoItem.path).into(h.thumbnail);
                    h.durationView.setVisibility(View.VISIBLE);

                    // readDuration opens the file with a MediaPlayer on every bind of this row.
                    h.durationView.setText(readDuration(videos.get(position).path));

                    String filename;
                    // Mode 2 keeps the extension and only strips a leading dot; replaceFirst takes
                    // a regex, and "." matches the first character, which here is that dot.
                    if (PrefHelper.getExtensionMode(context, "file_extention") == 2) {
                        filename = videos.get(position).title;
                        if (filename.startsWith(".")) {
                            filename = filename.replaceFirst(".", "");
                        }
                    } else {
                        filename = videos.get(position).title;
                        // Otherwise the text from the last dot on is cut when a dot appears after
                        // the first character: "clip.final.mp4" becomes "clip.final", while
                        // ".hidden" stays whole because indexOf returns 0.
                        if (filename.indexOf(".") > 0) {
                            filename = filename.substring(0, filename.lastIndexOf("."));
                        }
                    }

                    h.titleView.setText(filename);
                    h.resolutionView.setVisibility(View.VISIBLE);
                    h.resolutionView.setText(videos.get(position).width + "x" + videos.get(position).height);
                    h.dateView.setText(videos.get(position).date);

                    // The size is shown only for size mode 5, parsed from the stored byte count
                    // string and formatted by formatFileSize.
                    if (PrefHelper.getSizeMode(context, "size") == 5) {
                        h.sizeView.setVisibility(View.VISIBLE);
                        h.sizeView.setText(String.valueOf(formatFileSize(Long.parseLong(videos.get(position).size))));
                    } else {
                        h.sizeView.setVisibility(View.GONE);
                    }


                    h.dateView.setText(videos.get(position).date);

                    if (PrefHelper.getSizeMode(context, "size") == 5) {
                        h.sizeView.setVisibility(View.VISIBLE);
                        h.sizeView.setText(String.valueOf(formatFileSize(Long.parseLong(videos.get(position).size))));
                    } else {
                        h.sizeView.setVisibility(View.GONE);
                    }


                    if (PrefHelper.getString(context, videos.get(position).folder).equals(videos.get(position).title)) {
                        h.durationView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                        h.sizeView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.dateView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.locationView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.resolutionView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                    } else {
                        h.durationView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                        h.sizeView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.dateView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.locationView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                        h.resolutionView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
                    }
                    Log.i("jj", "onBindViewHolder: " + videos.get(position).details);
                    h.locationView.setText(videos.get(position).path);

                    // The listeners capture position at bind time; they are set again on each
                    // rebind, which every setItemChecked call triggers for all rows.
                    h.mainLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.e("---vvh---", "onClick: " + position + " >> " + videos.get(position).getViewType());

                            // While selecting, a tap toggles this row instead of opening it.
                            if (inSelectionMode) {
                                toggleSelection(position);
                            } else {
                                inSelectionMode = false;
                                ArrayList<VideoItem> list = new ArrayList();
                                for (VideoItem checkVideoItem : videos) {
                                    if (checkVideoItem.path != null) {
                                        list.add(checkVideoItem);
                                    }
                                }
                                Bundle dataBundle = new Bundle();
                                // The whole videos list is serialized under the key Data and
                                // handed with the tapped position and sort mode to the activity's
                                // openVideoPlayer.
                                dataBundle.putSerializable("Data", videos);
                                activity.openVideoPlayer(position, sortMode, dataBundle);
                            }
                        }


                    });


                    Boolean i = selectedItems.get(position);
                    if (i != null) {
                        i.booleanValue();
                    }

                    // A long tap toggles the row, and the first one switches selection mode on
                    // through setItemChecked.
                    h.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            toggleSelection(position);
                            return true;
                        }
                    });


                    h.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Title, formatted duration and path of the item bound to this row go
                            // as extras to the More_Option_Dialog activity.
                            String title = videoItem.title;
                            String duration = readDuration(videoItem.path);
                            String path = videoItem.path;

                            Log.e("---vvh---", "detail : " + videoItem);
                            Log.e("---vvh---", "Title : " + videoItem.title);
                            Log.e("---vvh---", "Duration : " + duration);
                            Log.e("---vvh---", "Path : " + videoItem.path);

                            Intent intent = new Intent(context, More_Option_Dialog.class);

                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is
                            // not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("title", title);
                            intent.putExtra("duration", duration);
                            intent.putExtra("path", path);

                            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.in_bounce, R.anim.in_bounce);
                            context.startActivity(intent, options.toBundle());


                        }
                    });
                } catch (Exception e) {

                }


            }


        }
    }


    /**
     * The file's length as formatDuration gives it, read through a player that is released
     * again. MediaPlayer.create returns null when the file cannot be opened. The resulting
     * exception is caught here and gives 00:00.
     */
    private String readDuration(String path) {
        try {
            MediaPlayer player = MediaPlayer.create(context, Uri.parse(path));
            String duration = formatDuration(player.getDuration());
            player.release();
            return duration;
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * Picks the largest unit whose value is strictly above 1 and prints one decimal: 1536 bytes
     * gives 1.5 KB, while exactly 1024 bytes is not above 1 KB and prints as 1024.0 B.
     */
    public String formatFileSize(long bytes) {
        double d = (double) bytes;
        double kb = d / 1024.0d;
        double mb = kb / 1024.0d;
        double gb = mb / 1024.0d;
        double tb = gb / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (tb > 1.0d) {
            return decimalFormat.format(tb).concat(" TB");
        } else if (gb > 1.0d) {
            return decimalFormat.format(gb).concat(" GB");
        } else if (mb > 1.0d) {
            return decimalFormat.format(mb).concat(" MB");
        } else if (kb > 1.0d) {
            return decimalFormat.format(kb).concat(" KB");
        } else {
            return decimalFormat.format(d).concat(" B");
        }
    }

    /**
     * Checks or unchecks one position and rebinds every row, then settles selection mode: any call
     * switches it on, and it goes off again when the selection ends up empty, so unchecking the
     * only selected row leaves selection mode. The activity's bottom bar is refreshed last, after
     * the mode is settled.
     */
    public void setItemChecked(int position, boolean value) {
        if (value) {
            this.selectedItems.put(position, value);
        } else {
            this.selectedItems.delete(position);
        }
        notifyDataSetChanged();

        if (!inSelectionMode) {
            inSelectionMode = true;
        }

        // leave selection mode once nothing is selected
        if (getSelectedCount() <= 0) {
            inSelectionMode = false;
        }


        activity.updateBottomBar(context);

    }


    /**
     * Looks up the row's child views once when the row is inflated, so each bind can reuse them.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout selectionBg;
        CustomTextView durationView;
        RoundedImageView thumbnail;
        ImageView defaultImage;
        CustomTextView titleView;
        CustomTextView sizeView;
        CustomTextView dateView;
        CustomTextView locationView;
        CustomTextView resolutionView;
        LinearLayout itemLayout;
        ImageView moreButton;
        private final FrameLayout mainLayout;

        public VideoViewHolder(View view) {
            super(view);
            this.durationView = view.findViewById(R.id._time);
            this.selectionBg = view.findViewById(R.id.selection_bg);
            this.mainLayout = view.findViewById(R.id.mainlayout);
            this.thumbnail = view.findViewById(R.id.video_img);
            this.defaultImage = view.findViewById(R.id.default_img);
            this.titleView = view.findViewById(R.id.video_name);
            this.sizeView = view.findViewById(R.id.size);
            this.dateView = view.findViewById(R.id.date);
            this.locationView = view.findViewById(R.id.location);
            this.resolutionView = view.findViewById(R.id.resolution);
            this.itemLayout = view.findViewById(R.id.lay_item);
            this.moreButton = view.findViewById(R.id.btn_more);


        }


    }

}
