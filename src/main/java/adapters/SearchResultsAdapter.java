/*
 * Backs a list view of video titles and lets them be narrowed by a text query. Rows are built in
 * getView from the current items list, reusing a holder kept in each row's tag. Filtering goes
 * through the lazily created NameFilter: performFiltering runs off the UI thread against a
 * snapshot of the full list, and publishResults, on the UI thread, points items at the matches and
 * tells the list to redraw. The snapshot is copied from items on the first filtering only, so
 * later changes to the items list are not searched.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelnotra.musicmedia.hdvideoplayer.R;

import java.util.ArrayList;
import java.util.Locale;

import models.VideoItem;

public class SearchResultsAdapter extends BaseAdapter implements Filterable {


    // storage for the values
    public ArrayList<VideoItem> items = new ArrayList();
    /**
     * Full list used for filtering; null until the first filtering copies items into it, after
     * which every query, including an empty one, is matched against this copy.
     */
    ArrayList<VideoItem> originalItems;
    LayoutInflater inflater;
    Context context;
    NameFilter filter;
    /**
     * holds the indices (positions) of values, which have to be highlighted.
     */
    private SparseBooleanArray highlighted;

    /**
     * constructor
     *
     * @param c     the application context
     * @param items the items to show
     */
    @SuppressLint("WrongConstant")
    public SearchResultsAdapter(Context c, ArrayList<VideoItem> items) {

        // store context and the items to show
        context = c;
        // The caller's list is kept by reference, not copied, until a filter result replaces the
        // field.
        this.items = items;

        // create inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        highlighted = new SparseBooleanArray();
    }

    public ArrayList<VideoItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // count elements in array
        try {
            // If items is null, size() throws and the catch reports 0 rows.
            return items.size();
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public Filter getFilter() {
        // One filter is made on first request and reused afterwards, so all queries share the same
        // originalItems snapshot.
        if (filter == null) {
            filter = new NameFilter();
            notifyDataSetChanged();
        }
        return filter;
    }

    public Object getItem(int position) {
        // get item at position
        return items.get(position);
    }

    public long getItemId(int position) {
        // the position serves as the id
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ResultViewHolder holder;

        // A row is inflated only when there is no recycled view; the holder saved in its tag
        // spares the findViewById lookup on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_item, null);

            holder = new ResultViewHolder();
            holder.label = convertView.findViewById(R.id.search_title);

            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        // set backgroundcolor (if position is highlighted) or transparent
        convertView.setBackgroundColor(highlighted.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);


        // set the text to be displayed

        holder.label.setText(items.get(position).title);

        // return the created view
        return convertView;
    }


    /**
     * holder for the list-items
     */
    public class ResultViewHolder {

        // holds the textview
        TextView label;
    }


    /**
     * class, which performs the filter-algorithm
     */
    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence filterString) {

            Locale locale = Locale.getDefault();

            FilterResults results = new FilterResults();

            if (originalItems == null) {
                originalItems = new ArrayList<>(items);
            }


            // A null or empty query gives back the whole snapshot.
            if (filterString == null || filterString.toString().length() <= 0) {
                synchronized (this) {
                    results.values = originalItems;
                    results.count = originalItems.size();
                }

            } else {
                ArrayList<VideoItem> newValues = new ArrayList<VideoItem>();
                // match ignoring case
                String query = filterString.toString().toLowerCase(locale);
                int count = originalItems.size();

                for (int i = 0; i < count; i++) {
                    VideoItem videoItem = originalItems.get(i);

                    // Substring match on the lower-cased title and query in the default locale,
                    // e.g. query "Cat" matches the title "my cat.mp4".
                    if (originalItems.get(i).title.toLowerCase(locale).contains(query)) {
                        newValues.add(videoItem);
                    }
                }


                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Log.e("published", "published");
            Log.i("publish result", "publish result");

            // items now refers to the result list, which is the snapshot itself for an empty
            // query; a result with no matches invalidates the view instead of only refreshing it.
            items = (ArrayList<VideoItem>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
