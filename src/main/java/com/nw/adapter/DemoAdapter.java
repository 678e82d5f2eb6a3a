/*
 * Binds each URL of the caller's list into the cover image of an item_gallery_cover cell through
 * ImageLoadUtils. Taps are forwarded to one optional listener. The count is read from the list on
 * every call, so it follows whatever the caller has put there by the time it notifies.
 */
package com.nw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nw.R;
import com.nw.utils.ImageLoadUtils;

import java.util.List;

/**
 * Gallery of activity cover images on the home page. It holds the caller's list, so the caller
 * refills that list and notifies. A tap reports the view and its position.
 */
public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The caller's list object itself is kept, not a copy, so additions and removals the caller
     * makes show up here.
     */
    private final List<String> mList;
    private OnItemClickListener mListener;

    public DemoAdapter(List<String> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoadUtils.loadImage(holder.ivCover, mList.get(position));
        // The listener is read at tap time, so one set after binding still gets taps; when it is
        // null, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time rather than taken from binding, so a row that
                // has moved reports where it is now; it can be -1 (NO_POSITION) while the row is
                // being removed.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
