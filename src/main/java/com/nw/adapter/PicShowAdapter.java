/*
 * Shows chosen pictures (LocalMedia) in a grid where the add tile can be hidden and the picture
 * limit changed. mIsHide and selectMax together decide whether getItemCount adds a slot after the
 * last picture, and onCreateViewHolder inflates picture rows for every type while the tile is
 * hidden. Binding a picture loads its cropped, compressed or original file with Glide, opens the
 * SelectPicUtils preview on tap and hides the delete button. delete stays public and announces the
 * returning tile only while the tile is shown.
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

public class PicShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Shared with the caller and changed in place by delete.
     */
    private List<LocalMedia> mList;

    private Context mContext;
    /**
     * Left null, taps on the add tile do nothing.
     */
    private ItemClickListener mListener;
    /**
     * When true, getItemCount has no add-tile slot and onCreateViewHolder makes picture rows for
     * any view type.
     */
    private boolean mIsHide = false;
    private static final int TYPE_PHOTO = 2;
    private static final int TYPE_ADD_PHOTO = 1;

    //最大图片选择数量
    private int selectMax = 9;

    public PicShowAdapter(Context mContext, List<LocalMedia> mList) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The whole data set is redrawn because toggling adds or removes a row at the end.
     */
    public void hideAdd(boolean isHide) {
        mIsHide = isHide;
        notifyDataSetChanged();
    }

    public void setItemCLickListener(ItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Safe to ignore viewType here: while hidden there is no row at position == size, and
        // every lower position is a picture.
        if (mIsHide) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_publish_pic, parent, false));
        }
        if (viewType == TYPE_ADD_PHOTO) {
            return new AddPhotoHolder(inflater.inflate(R.layout.adapter_add_pic, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.adapter_publish_pic, parent, false));
        }
    }

    /**
     * Notifies nothing itself. Example: with 3 pictures and a limit of 3, getItemCount returns 3
     * and the tile disappears.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }


    @Override
    public int getItemViewType(int position) {
        if (mList.size() < selectMax) {
            // Example: 2 pictures and limit 9 make position 2 the tile; with no pictures position
            // 0 is the tile.
            if (mList.size() == 0 || mList.size() == position) {
                return TYPE_ADD_PHOTO;
            } else {
                return TYPE_PHOTO;
            }
        }
        return TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The click lambdas keep the position of this bind, so shifted rows have to be rebound to
        // stay right.
        if (holder instanceof AddPhotoHolder) {
            ((AddPhotoHolder) holder).btnAdd.setOnClickListener(v -> {
                if (mListener != null) {
                    // An empty string stands in for the item because the add tile has no
                    // LocalMedia.
                    mListener.onItemClick("", position, ((AddPhotoHolder) holder).btnAdd);
                }
            });
        } else {
            LocalMedia res = mList.get(position);
            // Entries that are null or have an empty path are not bound, so a recycled holder
            // keeps showing what it had.
            if (res != null) {
                if (!TextUtils.isEmpty(res.getPath())) {
                    Object path;
                    // Example: cut plus compressed uses the compress path, cut only uses the cut
                    // path, and otherwise the original path is used.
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

                    // An unedited original accepted by isContent is loaded as a parsed Uri; cut or
                    // compressed outputs and other paths are loaded as strings.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(!PictureMimeType.isContent((String) path) || res.isCut() || res.isCompressed()
                                    ? path
                                    : Uri.parse((String) path))
                            .centerCrop()
                            .placeholder(R.color.picture_color_white)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Glide fills imgPic with the white placeholder until the load ends.
                    requestBuilder.into(((ViewHolder) holder).imgPic);
                    ((ViewHolder) holder).imgPic.setOnClickListener(v -> SelectPicUtils.previewPic((Activity) mContext, position, mList, false));
                    ((ViewHolder) holder).btnDel.setVisibility(View.GONE);
                    ((ViewHolder) holder).btnDel.setOnClickListener(v -> delete(position));
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // no extra slot for the add button while it is hidden
        if (!mIsHide && mList.size() < selectMax) {
            // Example: 2 pictures with the tile shown give 3 rows; hidden, 2 rows.
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }


    public void delete(int position) {
        try {
            // NO_POSITION (-1) and positions at or past the list end do nothing.
            if ((position != RecyclerView.NO_POSITION) && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // Dropping below the limit brings the add tile back after the last picture, so it
                // is announced too.
                if (!mIsHide && mList.size() == selectMax - 1) {
                    // Skipped while hidden, since getItemCount then has no tile slot to insert.
                    notifyItemInserted(mList.size());
                }
                // Rebinds from the removed position on, so the captured positions of the rows
                // below are refreshed.
                notifyItemRangeChanged(position, mList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills btnAdd through PicShowAdapter$AddPhotoHolder_ViewBinding.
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
     * imgPic and btnDel are filled by ButterKnife.bind through
     * PicShowAdapter$ViewHolder_ViewBinding.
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
