/*
 * Lists designers for the user to pick from. Each row shows an avatar, a name, years in the trade
 * with preferred style, and a horizontal strip of work images. Tapping the row posts the chosen
 * designer on the EventBus and closes SelectDesignerActivity, so the chosen designer reaches
 * subscribers only through that event. Tapping a work image opens a full-screen preview of all of
 * that designer's images, starting at the tapped one.
 */
package com.nw.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.R;
import com.nw.activity.business.SelectDesignerActivity;
import com.nw.entity.company.designer.DesignerListResp;
import com.nw.event.SelectedDesignerEvent;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDesignListAdapter extends BaseQuickAdapter<DesignerListResp.DataBean.ListBean, BaseViewHolder> {
    public SelectDesignListAdapter(int layoutResId, @Nullable List<DesignerListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DesignerListResp.DataBean.ListBean item) {
        // 点击整体区域，选中该设计师
        baseViewHolder.getView(R.id.llParent).setOnClickListener(v -> {
            // The event is posted before the activity is finished, so subscribers still active
            // elsewhere receive the designer.
            EventBus.getDefault().post(SelectedDesignerEvent.getInstance(item));
            ActivityUtils.finishActivity(SelectDesignerActivity.class);
        });

        // 设计师头像
        CircleImageView circleImageView = baseViewHolder.getView(R.id.ivHead);
        GlideEngine.createGlideEngine().loadHeadImage(getContext(), item.logo, circleImageView);
        // 设计师姓名
        baseViewHolder.setText(R.id.tvName, item.real_name);
        // 设计师从业、风格
        baseViewHolder.setText(R.id.tvTimeAndStyle, "从业："+ item.working_time +"    擅长风格："+ item.good_style);
        // 展示作品
        RecyclerView recyclerview = baseViewHolder.getView(R.id.hRecyclerView);
        // item.cover is parsed into image URLs for the strip. The preview parses the same field
        // again into LocalMedia entries, so strip positions line up with preview positions.
        List<String> list = PicUtils.getStringImages(item.cover);
        DesignHRecyclerviewAdapter adapter = new DesignHRecyclerviewAdapter(R.layout.item_image, list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<LocalMedia> images = PicUtils.getImages(item.cover);
            // The context is cast to Activity, so this adapter must be created with an Activity
            // context.
            SelectPicUtils.previewPic((Activity) getContext(), position, images, true);
        });
        // A new horizontal adapter and layout manager are built on every bind, so the strip always
        // reflects the current item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
    }
}
