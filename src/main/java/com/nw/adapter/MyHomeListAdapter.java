/*
 * Binds a row showing a name, a status text and a horizontal strip of images from picture. Every
 * touch target in the row opens the same WebViewActivity page, built as NetUtils.SITE_DETAILS plus
 * the row id plus "&click=finish", with the title "我的团队" (my team). These targets are the shadow
 * layout, the parent layout, the name, the status text, the RecyclerView and each image item.
 */
package com.nw.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.api.NetUtils;
import com.nw.entity.user.MyHomeResp;
import com.nw.utils.PicUtils;

import java.util.List;

public class MyHomeListAdapter extends BaseQuickAdapter<MyHomeResp.DataBean.ListBean, BaseViewHolder> {
    public MyHomeListAdapter(int layoutResId, @Nullable List<MyHomeResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyHomeResp.DataBean.ListBean dataBean) {
        ShadowLayout iv1 = baseViewHolder.getView(R.id.shadow1);
        // The URL and title are repeated in all six listeners of this method, so changing the page
        // means editing each of them.
        iv1.setOnClickListener(v -> {
            WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS+dataBean.id+"&click=finish", "我的团队");
        });
        LinearLayout llParent = baseViewHolder.getView(R.id.llParent);
        llParent.setOnClickListener(v -> {
            WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS+dataBean.id+"&click=finish", "我的团队");
        });
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        tvName.setOnClickListener(v -> {
            WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS+dataBean.id+"&click=finish", "我的团队");
        });
        TextView tvSite = baseViewHolder.getView(R.id.tvSite);
        tvSite.setOnClickListener(v -> {
            WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS+dataBean.id+"&click=finish", "我的团队");
        });

        // The click listeners are attached before the texts are set; the order does not matter,
        // since setText leaves a view's listener in place.
        baseViewHolder.setText(R.id.tvName,dataBean.name);
        baseViewHolder.setText(R.id.tvSite,dataBean.status_name);
        RecyclerView hRecyclerView = baseViewHolder.getView(R.id.hRecyclerView);

        hRecyclerView.setOnClickListener(v -> {
            WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS+dataBean.id+"&click=finish", "我的团队");
        });
        // With picture null the adapter is cleared, so a recycled row shows no images from the
        // row it showed before.
        if(dataBean.picture != null){
            // A new DesignHRecyclerviewAdapter is built on every bind from the list
            // PicUtils.getStringImages makes out of picture, so the strip always matches the
            // current row.
            List<String> homeCellBeans = PicUtils.getStringImages(dataBean.picture);
            DesignHRecyclerviewAdapter designHRecyclerviewAdapter = new DesignHRecyclerviewAdapter(R.layout.item_image,homeCellBeans);
            // Image taps get their own item listener, which opens the same page as the rest of the
            // row.
            designHRecyclerviewAdapter.setOnItemClickListener((adapter, view, position) -> {
                WebViewActivity.startWebViewActivity(getContext(), NetUtils.SITE_DETAILS+dataBean.id+"&click=finish", "我的团队");
            });
            // A horizontal, non-reversed layout manager is created and set together with the
            // adapter on every bind.
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            hRecyclerView.setAdapter(designHRecyclerviewAdapter);
            hRecyclerView.setLayoutManager(linearLayoutManager2);
        } else {
            hRecyclerView.setAdapter(null);
        }

    }
}
