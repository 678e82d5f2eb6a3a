package com.nw.common;

import android.app.Activity;

import com.nw.entity.BannerResponse;
import com.nw.entity.NavigationIndexResponse;
import com.nw.utils.BannerClickUtils;

/**
 * Opens what a home icon grid entry points at. Its code is a banner resources_type and its params
 * the JSON a banner carries in resources, so the entry is routed as a banner click.
 */
public class BannerAction {

    public static void click(Activity activity, NavigationIndexResponse.DataBean.HeadBean bean) {
        BannerResponse.DataBean banner = new BannerResponse.DataBean();
        // A switch on a null String throws; an entry without a code does nothing.
        banner.resources_type = bean.code == null ? "" : bean.code;
        banner.resources = bean.params;
        BannerClickUtils.setBannerClick(activity, banner);
    }
}
