/*
 * Fills item_home_topic cells from the caller's list of HeadBean entries. Each cell gets its icon
 * through ImageLoadUtils and its name as text. A tap passes the entry itself, not its position, to
 * one optional listener. The list is held as given, so the count follows changes to it once the
 * caller notifies.
 */
package com.nw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nw.R;
import com.nw.entity.NavigationIndexResponse;
import com.nw.utils.ImageLoadUtils;

import java.util.List;

/**
 * One page of the home navigation grid: icon and name per entry. A tap reports the entry.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(NavigationIndexResponse.DataBean.HeadBean bean);
    }

    private final Context mContext;
    /**
     * The caller's list itself, not a copy; its size is the item count.
     */
    private final List<NavigationIndexResponse.DataBean.HeadBean> mList;
    private OnItemClickListener mListener;

    public TopicAdapter(Context context, List<NavigationIndexResponse.DataBean.HeadBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured at bind time, so a tap hands over the bean bound there even if the list has
        // changed without a rebind.
        NavigationIndexResponse.DataBean.HeadBean bean = mList.get(position);
        ImageLoadUtils.loadImage(holder.ivIcon, bean.icon);
        holder.tvName.setText(bean.name);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time; when it is null, taps are ignored.
            if (mListener != null) {
                mListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
