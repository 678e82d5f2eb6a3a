/*
 * Binds each history-site record to a row showing its name, its creation time and a three-column
 * grid of its pictures. convert sets the two texts and hands the picture string to initImages,
 * which builds a nested grid adapter for that row. Tapping a picture opens a full-screen preview
 * through PictureSelector that starts at the tapped position and pages through the same row's
 * images.
 */
package com.nw.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nw.R;
import com.nw.entity.company.engineering.HistorySiteResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.List;

public class BuilidingJieDianAdapter extends BaseQuickAdapter<HistorySiteResp.DataBean, BaseViewHolder> {


    public BuilidingJieDianAdapter(int layoutResId, @Nullable List<HistorySiteResp.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistorySiteResp.DataBean s) {
        helper.setText(R.id.tv1, s.siteName);
        helper.setText(R.id.tv2, s.crt_at);
        initImages(helper, s.picture);

    }

    /**
     * A new layout manager and a new nested adapter are created on every bind, so a recycled row
     * shows only the images of the record it is now bound to.
     */
    private void initImages(BaseViewHolder helper, String image) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3,
                FullyGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Rows are recycled and each added decoration stacks on the earlier ones, so the 8dp
        // spacing is added only the first time this nested list is bound.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 8), false));
        }
        GridImageConfirmAdapter adapter = new GridImageConfirmAdapter(getContext(), null);
        // The click listener reads the adapter's current data at click time and does nothing when
        // that list is empty.
        adapter.setOnItemClickListener((view, position) -> {
            List<LocalMedia> list = adapter.getData();
            if (list.size() > 0) {
                // The adapter's context must be an Activity, because it is cast to Activity before
                // it is passed to PictureSelector.create.
                PictureSelector.create((Activity) getContext())
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setRequestedOrientation(-1)//不设置
                        .isNotPreviewDownload(true)//可长按保持到相册
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .openExternalPreview(position, list);
            }
        });
        adapter.setList(PicUtils.getImages(image));
        recyclerView.setAdapter(adapter);
    }


}
