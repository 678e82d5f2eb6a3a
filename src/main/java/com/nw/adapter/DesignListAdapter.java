/*
 * Shows one designer per row: avatar, real name, a line with years in the trade and preferred
 * style, and a horizontal strip of cover images. The `cover` string is parsed twice: into strings
 * for the thumbnails, and into media entries for the full-screen preview when a thumbnail is
 * tapped.
 */
package com.nw.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.R;
import com.nw.entity.company.designer.DesignerListResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;

import java.util.List;

public class DesignListAdapter extends BaseQuickAdapter<DesignerListResp.DataBean.ListBean, BaseViewHolder> {

    public DesignListAdapter(int layoutResId, List<DesignerListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DesignerListResp.DataBean.ListBean s) {
        CircleImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        GlideEngine.createGlideEngine().loadHeadImage(getContext(), s.logo, ivHead);
        baseViewHolder.setText(R.id.tvName,s.real_name);
        baseViewHolder.setText(R.id.tvTimeAndStyle,"从业："+s.working_time+"    擅长风格："+s.good_style);
        /**
         * 封面图
         */
        RecyclerView rvFc = baseViewHolder.getView(R.id.hRecyclerView);
        // A new horizontal adapter and layout manager are made on each bind, so a recycled row
        // never shows the previous designer's covers.
        List<String> stringImages = PicUtils.getStringImages(s.cover);
        DesignHRecyclerviewAdapter designHRecyclerviewAdapter = new DesignHRecyclerviewAdapter(R.layout.item_image,stringImages);
        designHRecyclerviewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped thumbnail's position is used as the index into this second parse of
                // the same `cover` string. Both lists must come out in the same order.
                List<LocalMedia> imgList = PicUtils.getImages(s.cover);
                SelectPicUtils.previewPic((Activity) getContext(), position, imgList, true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFc.setAdapter(designHRecyclerviewAdapter);
        rvFc.setLayoutManager(linearLayoutManager);
    }
}
