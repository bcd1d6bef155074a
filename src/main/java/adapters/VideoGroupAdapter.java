/*
 * Binds a list of FolderItem rows to RecyclerView rows and keeps a set of selected adapter
 * positions. A tap starts VideoListActivity11 with the row's position as the "group" extra, and
 * that screen indexes GroupRegistry.groups with it, so the list given here must be in the same
 * order. A long press flips the position's selection and asks MainActivity1 to redraw its bottom
 * menu. updateData and clearSelection replace the selection array, so a reference taken earlier
 * from getSelectedPositions no longer follows the selection.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1.MainActivity1;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1.VideoListActivity11;

import java.util.ArrayList;

import models.FolderItem;

/**
 * The main screen's folder rows: name and video count. A tap opens the folder's videos, a long
 * press toggles the row's selection.
 */
public class VideoGroupAdapter extends RecyclerView.Adapter<VideoGroupAdapter.GroupViewHolder> {
    private final MainActivity1 activity;
    private final Context context;
    private ArrayList<FolderItem> groups;
    /**
     * Holds only selected positions, each mapped to true; a position absent from the array reads
     * as false through get.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public VideoGroupAdapter(MainActivity1 activity) {
        // The activity serves as the context too, and rows stay empty until updateData supplies
        // them.
        this(activity, activity, new ArrayList<FolderItem>());
    }

    public VideoGroupAdapter(MainActivity1 activity, Context context, ArrayList<FolderItem> groups) {
        this.activity = activity;
        this.context = context;
        this.groups = groups;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        FolderItem group = groups.get(position);
        holder.nameView.setText(group.getKey());
        // The count is already text, so a count of "3" shows as "3 videos".
        holder.countView.setText(group.getCount() + " videos");
        // Every bind sets the state again, so a recycled row does not keep the selected look of
        // the position it showed before.
        holder.itemView.setSelected(selectedPositions.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoListActivity11.class);
                // The position is an index into GroupRegistry.groups on the next screen.
                intent.putExtra("group", position);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setSelected(position, !selectedPositions.get(position));
                activity.updateBottomMenu(context);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Only selected positions are kept, so the size is the number of selected rows.
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.put(position, true);
        } else {
            selectedPositions.delete(position);
        }
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public SparseBooleanArray getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isSelectionMode() {
        return getSelectedCount() > 0;
    }

    public void clearSelection() {
        selectedPositions = new SparseBooleanArray();
        // Every row is rebound, so none keeps the selected look.
        notifyDataSetChanged();
        // Unlike updateData, this also tells the activity, so its bottom menu can reflect that
        // nothing is selected.
        activity.updateBottomMenu(context);
    }

    /**
     * New rows drop the old selection, whose positions no longer apply.
     */
    public void updateData(ArrayList<FolderItem> groups) {
        this.groups = groups;
        selectedPositions = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void refresh() {
        // Rebinds all rows with the current data and selection, for changes made to the FolderItem
        // objects in place.
        notifyDataSetChanged();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView countView;

        GroupViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.group_name);
            countView = view.findViewById(R.id.group_count);
        }
    }
}
