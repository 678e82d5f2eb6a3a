/*
 * Binds review rows: avatar, display name, a formatted publish time, text, a read-only star
 * rating, and a three-column grid of the review's images. initImages builds a fresh
 * GridImageConfirmAdapter on each bind from the image string parsed by PicUtils. Tapping a
 * thumbnail opens PictureSelector's external preview at that position over the whole image list.
 */
package com.nw.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nw.R;
import com.nw.entity.CommonListResp;
import com.nw.utils.DateUtils;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.nw.widget.FullyGridLayoutManager;
import com.nw.widget.MyStarsView;

import java.util.List;

public class AllCommentsAdapter extends BaseQuickAdapter<CommonListResp.DataBean.ListBean, BaseViewHolder> {

    public AllCommentsAdapter(int layoutResId, @Nullable List<CommonListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommonListResp.DataBean.ListBean listBean) {
        ImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        MyStarsView stars = baseViewHolder.getView(R.id.stars);

            // Both handled values load the avatar and differ only in the name: 0 shows the
            // reviewer's name and 1 shows a fixed placeholder. Any other value sets neither the
            // avatar nor the name.
            switch (listBean.anonymous) {
                case 0:
                    GlideEngine.createGlideEngine().loadHeadImage(getContext(), listBean.avatar, ivHead);
                    baseViewHolder.setText(R.id.tvName, listBean.name);
                    break;
                case 1:
                    GlideEngine.createGlideEngine().loadHeadImage(getContext(), listBean.avatar, ivHead);
                    baseViewHolder.setText(R.id.tvName, "匿名用户");
                    break;
            }
            // publish_time is parsed to a Date by TimeUtils with its default pattern, then
            // DateUtils.dateConvert2 formats it for display.
            baseViewHolder.setText(R.id.tvTime, DateUtils.dateConvert2(TimeUtils.string2Date(listBean.publish_time)));
            baseViewHolder.setText(R.id.tvContent, listBean.content);
            stars.setStars(listBean.star_rating);
            // Turning clicks off keeps the displayed rating from being changed by the reader.
            stars.setIsClickable(false);
            initImages(baseViewHolder, listBean.com_img);

    }

    private void initImages(BaseViewHolder baseViewHolder, String String) {
        RecyclerView recyclerview = baseViewHolder.getView(R.id.recyclerview);
        recyclerview.setLayoutManager(new FullyGridLayoutManager(getContext(),
                3, GridLayoutManager.VERTICAL, false));
        // The layout manager is simply replaced on each bind, but decorations accumulate on a
        // reused RecyclerView, so the spacing is added only when none exists yet.
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 8), false));
        }
        // A new grid adapter per bind means its click handler reads only this review's images.
        GridImageConfirmAdapter gridImageAdapter = new GridImageConfirmAdapter(getContext(), null);
        gridImageAdapter.setOnItemClickListener((view, position) -> {

            List<LocalMedia> selectList = gridImageAdapter.getData();
            // An empty image list opens no preview.
            if (selectList.size() > 0) {
                PictureSelector.create((Activity) getContext())
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        gridImageAdapter.setList(PicUtils.getImages(String));
        recyclerview.setAdapter(gridImageAdapter);
    }
}
