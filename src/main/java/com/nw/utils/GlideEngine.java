/*
 * Routes image loading through Glide for both PictureSelector's ImageEngine callbacks and the
 * app's own views, each use with its own fixed size or transform. createGlideEngine hands out one
 * shared instance. No method keeps state, so each call builds and starts its own Glide request.
 */
package com.nw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.nw.R;

/**
 * Glide image loading for the app's views and for PictureSelector (its image engine).
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first createGlideEngine call and reused by every later call.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load with no size, placeholder or transform; Glide sizes the image to the view.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a long image (as PictureSelector judges it) goes to longImageView from its top, any
     * other one to imageView; the view not used is hidden. callback follows the load.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loads as a Bitmap rather than a Drawable, because its width and height decide the
        // long-image case and SubsamplingScaleImageView takes a bitmap source.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // callback may be null, so every use of it is guarded.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load only hides the loading indicator; neither view's visibility
                // changes.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Loading is hidden before the null check, so a null resource still clears the
                // indicator.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // Without longImageView every image counts as normal and goes to imageView.
                boolean longImg = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
                if (longImageView != null) {
                    longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
                }
                if (longImg) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // A zero scale and centre (0, 0) open the long image at its top-left.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /** Album cover in the picker's folder list. */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Requests a fixed 180 px thumbnail. Cropping comes first so the 8 px corners are rounded
        // on the cropped edges.
        Glide.with(context).load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    /** Cell of the picker's grid. */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decodes at 200 by 200 px rather than full size, then crops to fill the cell.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    /** Avatar: the default head image shows while loading and when there is none. */
    public void loadHeadImage(Context context, String url, ImageView imageView) {
        // The same drawable is used as placeholder and error, so a failed load also leaves the
        // default head showing.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head).into(imageView);
    }

    /** Image cropped to the view with corners rounded by 8dp. */
    public void loadRoundImage(Context context, String url, ImageView imageView) {
        // 8 dp in pixels, e.g. 24 px at density 3, unlike the fixed 8 px in loadFolderImage.
        int radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
