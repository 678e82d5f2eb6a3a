// Stand-in for com.hyman:flowlayout-lib (not served): supplies the tag views of a TagFlowLayout
// and the positions to show as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private OnDataChangedListener listener;
    final Set<Integer> preChecked = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags from the data; the selection goes back to the positions given last to setSelectedList. */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void setSelectedList(int... positions) {
        preChecked.clear();
        for (int position : positions) {
            if (position >= 0) {
                preChecked.add(position);
            }
        }
        notifyDataChanged();
    }
}
