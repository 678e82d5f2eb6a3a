/*
 * Opens the PictureSelector gallery, camera or preview screen from an Activity with preset
 * options, each method using the Glide image engine. Picked media comes back through the caller's
 * OnResultCallbackListener, and some methods take a list of already-selected LocalMedia so the
 * gallery opens with them ticked. The methods differ in media type, single or multiple selection,
 * the count limits, the compression threshold and whether cropping is offered.
 */
package com.nw.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;

import java.util.List;

public class SelectPicUtils {

    /**
     * Opens full-screen preview of selectList starting at position, and apPreview is passed to
     * isNotPreviewDownload.
     */
    public static void previewPic(Activity activity, int position, List<LocalMedia> selectList, boolean apPreview) {
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(apPreview)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }

    /**
     * Multi-select of up to 9 images with selectList preselected; images are compressed, except
     * files under the minimumCompressSize threshold of 100.
     */
    public static void selPicMultiple(Activity context, List<LocalMedia> selectList, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .isPreviewEggs(true)
                .selectionData(selectList)
                .minimumCompressSize(100)
                .isCompress(true)
                .forResult(listener);
    }

    /**
     * Same as the 9-image picker but with caller-chosen minimum and maximum counts, which the
     * gallery enforces before returning.
     */
    public static void selPicMultiple(Activity context, List<LocalMedia> selectList, OnResultCallbackListener listener, int minSelectNum, int maxSelectNum) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .isPreviewEggs(true)
                .selectionData(selectList)
                .minimumCompressSize(100)
                .isCompress(true)
                .forResult(listener);
    }

    /**
     * Single image selection with compression, with the same 100 threshold as the multi-select
     * pickers.
     */
    public static void selPicSingle(Activity context, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .isCompress(true)
                .forResult(listener);
    }

    /**
     * Takes a photo with the camera and returns it without compression or cropping options.
     */
    public static void openCamera(Activity context, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(listener);
    }

    /**
     * Video gallery without single-selection mode, capped at one item through maxSelectNum.
     */
    public static void openVideo(Activity context, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .forResult(listener);
    }

    /**
     * Multi-select with cropping. The compression threshold of 2048 is much higher than in the
     * plain pickers, so fewer files are compressed. isMultipleSkipCrop lets the user skip cropping
     * individual images, and freeStyleCropEnabled allows a free crop-frame shape.
     */
    public static void selPicMultipleAndCrop(Activity context, List<LocalMedia> selectList, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .isPreviewEggs(true)
                .selectionData(selectList)
                .minimumCompressSize(2048)
                .isCompress(true)
                .isEnableCrop(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .hideBottomControls(false)
                .isMultipleSkipCrop(true)
                .isMultipleRecyclerAnimation(true)
                .isDragFrame(true)
                .freeStyleCropEnabled(true)
                .forResult(listener);
    }

    /**
     * Same crop options as the overload above, but nothing is preselected when the gallery opens.
     */
    public static void selPicMultipleAndCrop(Activity context, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .isPreviewEggs(true)
                .minimumCompressSize(2048)
                .isCompress(true)
                .isEnableCrop(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .hideBottomControls(false)
                .isMultipleSkipCrop(true)
                .isMultipleRecyclerAnimation(true)
                .isDragFrame(true)
                .freeStyleCropEnabled(true)
                .forResult(listener);
    }

    /**
     * Single video selection with in-gallery video preview enabled.
     */
    public static void selVideo(Activity context, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .isPreviewVideo(true)
                .forResult(listener);
    }

    /**
     * Single image with the same crop settings as the multi-select crop pickers, including
     * multi-select-only flags such as isMultipleSkipCrop.
     */
    public static void selPicSingleAndCrop(Activity context, OnResultCallbackListener listener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewEggs(true)
                .minimumCompressSize(2048)
                .isCompress(true)
                .isEnableCrop(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .hideBottomControls(false)
                .isMultipleSkipCrop(true)
                .isMultipleRecyclerAnimation(true)
                .isDragFrame(true)
                .freeStyleCropEnabled(true)
                .forResult(listener);
    }
}
