/*
 * Shows chosen pictures (LocalMedia) in a grid, followed while fewer than selectMax (9) are chosen
 * by one add tile that uses the adapter_select_photo_video_pic layout. Row count and view type
 * both come from the size of the shared list: the tile sits at position == size. Binding a picture
 * loads its cropped, compressed or original file with Glide, opens the SelectPicUtils preview on
 * tap and deletes on the delete button. Each delete also calls isShowCover(false) on the hosting
 * CommunityPutActivity, and taps on the add tile go to the ItemClickListener.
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
import com.nw.activity.CommunityPutActivity;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;

import java.util.List;

public class PicPhotoAndVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The caller's own list, edited in place by delete; outside changes need a notify call to
     * show.
     */
    private List<LocalMedia> mList;

    private Context mContext;
    /**
     * Optional; while it is null, taps on the add tile are ignored.
     */
    private ItemClickListener mListener;
    private static final int TYPE_PHOTO = 2;
    /**
     * Any view type other than TYPE_ADD_PHOTO makes onCreateViewHolder inflate a picture row.
     */
    private static final int TYPE_ADD_PHOTO = 1;

    //最大图片选择数量
    private int selectMax = 9;

    /**
     * mContext must be a CommunityPutActivity: delete casts it to that type, and the preview casts
     * it to Activity.
     */
    public PicPhotoAndVideoAdapter(Context mContext, List<LocalMedia> mList) {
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
            return new AddPhotoHolder(inflater.inflate(R.layout.adapter_select_photo_video_pic, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.adapter_publish_pic, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() < selectMax) {
            // Example: 2 pictures put the tile at position 2, and an empty list makes position 0
            // the tile; at 9 pictures no position gets it.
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
        // The click lambdas set on each bind keep this bind's position, so rows are rebound after
        // a removal to keep them right.
        if (holder instanceof AddPhotoHolder) {
            ((AddPhotoHolder) holder).btnAdd.setOnClickListener(v -> {
                if (mListener != null) {
                    // An empty string is sent because the add tile has no LocalMedia behind it.
                    mListener.onItemClick("", position, ((AddPhotoHolder) holder).btnAdd);
                }
            });
        } else {
            LocalMedia res = mList.get(position);
            // Entries that are null or have an empty path are skipped, leaving a reused holder
            // showing its old content.
            if (res != null) {
                if (!TextUtils.isEmpty(res.getPath())) {
                    Object path;
                    // Example: a picture both cut and compressed loads its compress path; cut
                    // only, its cut path; neither, its original path.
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

                    // Only the original path, when isContent accepts it and nothing was cut or
                    // compressed, is turned into a Uri; other paths are passed as strings.
                    // DiskCacheStrategy.ALL keeps both source and resized results.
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
        // Example: 5 pictures give 6 rows with the tile last; 9 give exactly 9 rows.
        if (mList.size() < selectMax) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }


    public void delete(int position) {
        try {
            // NO_POSITION (-1) and indexes beyond the last picture, including the tile's position,
            // are ignored.
            if ((position != RecyclerView.NO_POSITION) && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // Dropping below the limit brings the add tile back after the last picture, so it
                // is announced too.
                if (mList.size() == selectMax - 1) {
                    notifyItemInserted(mList.size());
                }
                // Rebinding from the removed position refreshes the captured positions of the
                // shifted rows; then the host activity is told through isShowCover(false).
                notifyItemRangeChanged(position, mList.size());
                ((CommunityPutActivity) mContext).isShowCover(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * btnAdd is filled by ButterKnife.bind through
     * PicPhotoAndVideoAdapter$AddPhotoHolder_ViewBinding.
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
     * The picture row's imgPic and btnDel are filled by ButterKnife.bind through
     * PicPhotoAndVideoAdapter$ViewHolder_ViewBinding.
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
