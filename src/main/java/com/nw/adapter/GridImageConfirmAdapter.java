/*
 * Shows LocalMedia pictures through Glide in adapter_publish_pic cells and hides each cell's
 * delete button. The number of cells is capped at selectMax. setList swaps in a whole list and
 * rebinds everything. getData returns that same list object, so callers can find the picture
 * behind a tapped position.
 */
package com.nw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.nw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only picture grid: shows at most selectMax of its pictures, with no add slot and no delete
 * button, and reports taps with the picture's position.
 */
public class GridImageConfirmAdapter extends RecyclerView.Adapter<GridImageConfirmAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so the count is 0 before setList; setList then keeps the caller's list itself.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    //最多显示的图片数量
    private int selectMax = 9;

    public GridImageConfirmAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setList(List<LocalMedia> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return mList;
    }

    /**
     * Changes only the cap and does not notify, so the grid uses it from its next update. Example:
     * 12 pictures with setSelectMax(4), followed by a notify, show 4.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_publish_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads getPath() at every SDK level, center-cropped into the cell.
        Glide.with(mContext).load(mList.get(position).getPath()).centerCrop().into(holder.imgPic);
        // The shared cell layout has a delete button, which is hidden on every bind.
        holder.btnDel.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reports the position read at tap time, with the listener checked for null then
                // too.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 5 pictures with the default 9 give 5 cells; 12 pictures give 9 cells, and
        // positions 9 to 11 are never bound.
        return Math.min(mList.size(), selectMax);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        ImageView btnDel;

        ViewHolder(View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.img_pic);
            btnDel = itemView.findViewById(R.id.btn_del);
        }
    }
}
