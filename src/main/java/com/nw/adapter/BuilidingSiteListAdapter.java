/*
 * Binds each engineering-list entry to a card with its name, status text, logo, designer name,
 * comment, score stars and a horizontal strip of pictures. An add button on the card opens
 * AddBuildingJiedianActivity for the entry's id. Tapping any image in the strip opens a web page
 * whose address is NetUtils.SITE_DETAILS followed by that same id. All of this is set inside
 * convert, so each bind rebuilds the card from the bean it receives.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.lihang.ShadowLayout;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.activity.business.AddBuildingJiedianActivity;
import com.nw.api.NetUtils;
import com.nw.entity.company.engineering.EngineeringListResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.xl.ratingbar.MyRatingBar;

import java.util.List;

public class BuilidingSiteListAdapter extends BaseQuickAdapter<EngineeringListResp.DataBean.ListBean, BaseViewHolder> {

    public BuilidingSiteListAdapter(int layoutResId, @Nullable List<EngineeringListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EngineeringListResp.DataBean.ListBean s) {
        helper.setText(R.id.tvName, s.name);
        helper.setText(R.id.tvSite, s.status_name);
        MyRatingBar rating = helper.getView(R.id.rating);
        ShadowLayout shadowLayout = helper.getView(R.id.shadowLayout);
        CircleImageView ivHead = helper.getView(R.id.ivHead);
        GlideEngine.createGlideEngine().loadHeadImage(getContext(), s.logo, ivHead);
        TextView tvAddJieDian = helper.getView(R.id.tvAddJieDian);
        // The listener captures this bind's bean, so a recycled view launches with the id of the
        // record it currently shows.
        tvAddJieDian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBuildingJiedianActivity.startActivity(getContext(), s.id);
            }
        });
        // Status 6 hides the button with INVISIBLE, which keeps its space in the layout. The else
        // branch resets it to VISIBLE because the view may come from a row where it was hidden.
        if (s.status == 6) {
            tvAddJieDian.setVisibility(View.INVISIBLE);
        } else {
            tvAddJieDian.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvDesignerName, s.designer_name);
        // The picture string is split into URLs by PicUtils.getStringImages and shown through a
        // horizontal LinearLayoutManager. Every image in the strip opens the same detail page,
        // whatever its position.
        RecyclerView hRecyclerView = helper.getView(R.id.hRecyclerView);
        if (s.picture != null){
            List<String> sliderImagesUrlList = PicUtils.getStringImages(s.picture);
            DesignHRecyclerviewAdapter adapter = new DesignHRecyclerviewAdapter(R.layout.item_image, sliderImagesUrlList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS + s.id, "我的团队");
                }
            });
            LinearLayoutManager manager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            hRecyclerView.setAdapter(adapter);
            hRecyclerView.setLayoutManager(manager);
        }
        if (s.comment_content != null){
            helper.setText(R.id.tvContent, s.comment_content);
        }
        // score is a String parsed with Float.valueOf, so a value such as "4.5" becomes 4.5 stars.
        // It must be numeric text.
        if(s.score != null){
            rating.setStar(Float.valueOf(s.score));
        }
        rating.setmTouchable(false);
    }
}
