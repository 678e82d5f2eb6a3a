/*
 * Shows a grid of chosen pictures (LocalMedia) and, while fewer than selectMax (9) are chosen, one
 * add tile after the last picture. getItemCount and getItemViewType both derive that extra slot
 * from the size of the shared list, and onCreateViewHolder picks the add-tile or picture layout by
 * view type. Binding a picture loads its cropped, compressed or original file with Glide, opens
 * the SelectPicUtils preview on tap and calls delete from its delete button. A tap on the add tile
 * is passed to the ItemClickListener with an empty string and its position.
 */
package com.nw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.R;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;

import java.util.List;

public class PicCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied: delete removes entries from the caller's list, and changes
     * made elsewhere need a notify call before they show.
     */
    private List<LocalMedia> mList;

    private Context mContext;
    /**
     * May stay null, in which case taps on the add tile do nothing.
     */
    private ItemClickListener mListener;
    private static final int TYPE_PHOTO = 2;
    /**
     * onCreateViewHolder treats any view type other than TYPE_ADD_PHOTO as a picture row.
     */
    private static final int TYPE_ADD_PHOTO = 1;

    //最大图片选择数量
    private int selectMax = 9;

    /**
     * mContext is later cast to Activity for the preview, so an Activity has to be passed here.
     */
    public PicCoverAdapter(Context mContext, List<LocalMedia> mList) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setItemCLickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_PHOTO) {
            return new AddPhotoHolder(inflater.inflate(R.layout.adapter_add_cover_pic, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.adapter_publish_pic, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() < selectMax) {
            // With 3 pictures, positions 0–2 are pictures and position 3 (== size) is the add
            // tile; with none, position 0 is the tile. With 9 or more, every row is a picture.
            if (mList.size() == 0 || mList.size() == position) return TYPE_ADD_PHOTO;
        }
        return TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Listeners are set again on every bind and capture the position given here, so rows must
        // be rebound whenever positions shift.
        if (holder instanceof AddPhotoHolder) {
            ((AddPhotoHolder) holder).btnAdd.setOnClickListener(v -> {
                if (mListener != null) {
                    // The empty string stands for the item, since the add tile has no LocalMedia.
                    mListener.onItemClick("", position, ((AddPhotoHolder) holder).btnAdd);
                }
            });
        } else {
            LocalMedia res = mList.get(position);
            // A null entry or one with an empty path is not bound at all, so a recycled holder
            // keeps its previous image and listeners.
            if (res != null) {
                if (!TextUtils.isEmpty(res.getPath())) {
                    Object path;
                    // Example: cut and compressed gives the compress path, cut only gives the cut
                    // path, and neither gives getPath.
                    if (res.isCut() && !res.isCompressed()) {
                        // 裁剪过
                        path = res.getCutPath();
                    } else if (res.isCompressed() || (res.isCut() && res.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = res.getCompressPath();
                    } else {
                        // 原图
                        path = res.getPath();
                    }

                    // Only an untouched original whose path PictureMimeType.isContent accepts is
                    // parsed into a Uri. Cut or compressed outputs and all other paths go to Glide
                    // as strings, and the white placeholder shows until the load ends.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(!PictureMimeType.isContent((String) path) || res.isCut() || res.isCompressed()
                                    ? path
                                    : Uri.parse((String) path))
                            .centerCrop()
                            .placeholder(R.color.picture_color_white)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.into(((ViewHolder) holder).imgPic);
                    ((ViewHolder) holder).imgPic.setOnClickListener(v -> SelectPicUtils.previewPic((Activity) mContext, position, mList, false));
                    ((ViewHolder) holder).btnDel.setOnClickListener(v -> delete(position));
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: 4 pictures give 5 rows, the last being the add tile; 9 give 9 rows and no tile.
        // This must match getItemViewType, which puts the tile at position == size.
        if (mList.size() < selectMax) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }


    public void delete(int position) {
        try {
            // NO_POSITION (-1) and positions at or past the end, such as the add tile's, leave the
            // list unchanged.
            if ((position != RecyclerView.NO_POSITION) && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // Dropping below the limit brings the add tile back after the last picture, so it
                // is announced too.
                if (mList.size() == selectMax - 1) {
                    notifyItemInserted(mList.size());
                }
                // Rebinds the rows from the removed position on, so their click lambdas capture
                // their new, shifted positions.
                notifyItemRangeChanged(position, mList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills btnAdd through PicCoverAdapter$AddPhotoHolder_ViewBinding, which
     * throws if the layout lacks btn_add.
     */
    static class AddPhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_add)
        CardView btnAdd;

        public AddPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by every picture row; ButterKnife.bind fills imgPic and btnDel through
     * PicCoverAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_pic)
        ECornerImageView imgPic;
        @BindView(R.id.btn_del)
        ImageView btnDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
