/*
 * Shows the picked pictures as tiles, followed by an add tile while fewer than selectMax (9) are
 * chosen. getItemCount and getItemViewType both work from the size of mList, the caller's own list
 * held by reference, so changes made outside and removals through delete() both alter what is
 * shown. A tap on the add tile goes to the ItemClickListener, a tap on a picture opens a preview,
 * and the delete button removes the picture.
 */
package com.nw.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.R;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;

import java.util.List;

/**
 * Description:图片适配器
 */
public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalMedia> mList;

    private Context mContext;

    private int selectMax = 9;

    private static final int TYPE_ADD_PHOTO = 1;
    private static final int TYPE_PHOTO = 2;


    private ItemClickListener mListener;

    private LayoutInflater inflater;

    public PicAdapter(Context mContext, List<LocalMedia> mList) {
        this.mList = mList;
        this.mContext = mContext;
        // mContext must be an Activity, because a tap on a picture casts it to one for the
        // preview.
        inflater = LayoutInflater.from(mContext);
    }

    public void setItemCLickListener(ItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ADD_PHOTO) {
            return new AddPhotoHolder(inflater.inflate(R.layout.adapter_add_pic, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.adapter_publish_pic, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // With 3 pictures, positions 0 to 2 are pictures and position 3, equal to the size, is the
        // add tile. With 9 pictures, every position is a picture.
        if (mList.size() < selectMax) {
            if (mList.size() == 0 || mList.size() == position) {
                //如果当前条目为零，显示添加图片按钮
                itemViewType = TYPE_ADD_PHOTO;
            } else {
                itemViewType = TYPE_PHOTO;
            }
        } else {
            itemViewType = TYPE_PHOTO;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddPhotoHolder) {
            ((AddPhotoHolder) holder).btnAdd.setOnClickListener(view -> {
                if (mListener != null)
                    mListener.onItemClick("", position, ((AddPhotoHolder) holder).btnAdd);
            });

        } else {


            LocalMedia media = mList.get(position);

            // A null entry or one with an empty path returns early, so that tile gets neither an
            // image nor click handlers.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            } else {
                String path;
                // Picks the file to show: a picture that is cropped but not compressed uses the
                // crop path, any compressed one uses the compressed path, and an untouched one
                // uses its original path.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }

                // An untouched picture whose path is a content URI is loaded as a Uri; every other
                // path is passed to Glide as a string.
                Glide.with(mContext)
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.picture_color_white)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ViewHolder) holder).imgPic);

                ((ViewHolder) holder).imgPic.setOnClickListener(view -> SelectPicUtils.previewPic((Activity) mContext, position, mList, false));
                ((ViewHolder) holder).btnDel.setOnClickListener(view -> delete(position));
            }
        }


    }

    @Override
    public int getItemCount() {
        // Four pictures give 5 items, the fifth being the add tile; 9 or more give exactly the
        // picture count.
        if (mList.size() < selectMax) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    public void delete(int position) {
        try {
            // Positions out of range, NO_POSITION included, are ignored. Any exception from the
            // list or the notifications is printed and swallowed.
            if (position != RecyclerView.NO_POSITION && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // Dropping below the limit brings the add tile back after the last picture, so it
                // is announced too.
                if (mList.size() == selectMax - 1) {
                    notifyItemInserted(mList.size());
                }
                // Click handlers keep the position they were bound with, so tiles from the removed
                // position on are rebound to pick up their shifted index. For example, deleting
                // position 2 of 5 rebinds from position 2 onward.
                notifyItemRangeChanged(position, mList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class AddPhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_add)
        CardView btnAdd;

        public AddPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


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
