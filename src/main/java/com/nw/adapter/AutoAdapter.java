package com.nw.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Suggestion list of an AutoCompleteTextView that shows the caller's list as it is. The list is
 * refilled by the caller from search tips, so the filter passes every entry instead of matching
 * them against the typed text. The resource must be a TextView.
 */
public class AutoAdapter extends ArrayAdapter<String> {

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public AutoAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }
}
