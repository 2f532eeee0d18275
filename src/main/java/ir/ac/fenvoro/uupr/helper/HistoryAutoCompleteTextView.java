/*
 * An autocomplete field backed by a search history kept as one comma-separated string under the
 * key history in the private SharedPreferences file search. saveHistory puts the trimmed current
 * text first unless an entry already matches it ignoring case. The HistoryAdapter filter reads
 * that preference again on every pass, so saved entries appear without rebuilding the adapter.
 * Each constructor installs the adapter and sets threshold 1, so suggestions start after one typed
 * character.
 */
package ir.ac.fenvoro.uupr.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import ir.ac.fenvoro.uupr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Holds the last history string read from preferences; the adapter keeps its own copy.
     */
    String history = "";

    public HistoryAutoCompleteTextView(Context context) {
        super(context);
        setHistoryHolderAdapter(context);
        setThreshold(1);

    }

    public HistoryAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHistoryHolderAdapter(context);
        setThreshold(1);
    }

    public HistoryAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHistoryHolderAdapter(context);
        setThreshold(1);
    }

    public void saveHistory(Context ctx) {
        setThreshold(1);
        SharedPreferences prefs = ctx.getSharedPreferences("search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        history = prefs.getString("history", "");
        // Splits on commas with any surrounding whitespace. An empty history yields a single empty
        // entry.
        List<String> allItems = Arrays.asList(history.split("\\s*,\\s*"));
        boolean equal = false;
        for (int i = 0; i < allItems.size(); i++) {
            // The duplicate check ignores case and uses the trimmed text, as it is stored.
            if (allItems.get(i).equalsIgnoreCase(getText().toString().trim())) equal = true;
        }
        if (!equal) {
            // An empty history stores only the new text. Otherwise the text comes first, followed
            // by old entries 0 to 29, so at most 31 are kept; for example, old a,b and text c give
            // c,a,b.
            history = history.equals("") ? getText().toString().trim() : new StringBuilder(getText().toString().trim())
                    .append
                            (",").append(allItems.get(0)).toString();
            for (int i = 1; i < Math.min(30, allItems.size()); i++) {
                history += "," + allItems.get(i);
            }
            editor.putString("history", history);
            // apply writes in the background. Nothing is written when the text was already
            // present.
            editor.apply();
        }

    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
    }

    public void setHistoryHolderAdapter(Context ct) {
        setAdapter(new HistoryAdapter(ct, R.layout.item_simple_dropdown));
    }

    public class HistoryAdapter extends ArrayAdapter implements Filterable {
        List<String> allItems = new ArrayList<>();
        String history = "";
        List<String> filteredItems = new ArrayList<>();
        private Context context;

        HistoryAdapter(Context context, int resource) {
            super(context, resource);
            this.context = context;

        }

        public String getFilteredItem(int position) {
            try {
                // A position outside the filtered list yields an empty string instead of an
                // exception.
                return filteredItems.get(position);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public int getCount() {
            // The dropdown size follows the filtered list, not the ArrayAdapter's own items.
            return filteredItems.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    SharedPreferences prefs = context.getSharedPreferences("search", Context.MODE_PRIVATE);
                    FilterResults filterResults = new FilterResults();

                    // A null constraint returns empty results with values left null, so
                    // publishResults keeps the previous list and invalidates.
                    if (constraint != null) {
                        Log.e("CONSTRAINT", constraint.toString());
                        history = prefs.getString("history", "");
                        allItems = Arrays.asList(history.split("\\s*,\\s*"));
                        // A new list each pass: this runs on a worker thread while the dropdown
                        // reads the adapter's list, which publishResults replaces.
                        List<String> filteredItems = new ArrayList<>();
                        for (int i = 0; i < allItems.size(); i++) {
                            String currentItem = allItems.get(i);
                            // This is a case-sensitive substring match; for example, ab matches
                            // cab but not AB.
                            if (currentItem.contains(constraint)) {
                                filteredItems.add(currentItem);
                            }
                        }
                        filterResults.values = filteredItems;
                        filterResults.count = filteredItems.size();
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    try {
                        // publishResults runs on the UI thread, so the list swap happens there. A
                        // count of zero calls notifyDataSetInvalidated instead of
                        // notifyDataSetChanged.
                        if (filterResults != null && filterResults.values != null) filteredItems = (List<String>) filterResults.values;
                        if (filterResults != null && filterResults.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                    }
                }
            };
        }

        @Override
        public Object getItem(int position) {
            // Items come from the filtered list, so a dropdown position maps to the suggestion
            // shown there.
            return getFilteredItem(position);
        }
    }
}
