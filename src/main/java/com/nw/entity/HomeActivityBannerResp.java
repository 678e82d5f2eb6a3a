/*
 * Maps an activity list for a banner. Each entry extends SimpleBannerInfo, so the XBanner library
 * loads its image from cover_pic. Unlike most responses here, page is a String.
 */
package com.nw.entity;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

public class HomeActivityBannerResp implements Serializable {

    public boolean success;
    public String msg;
    public String page;
    public List<DataBean> data;

    public static class DataBean extends SimpleBannerInfo implements Serializable {

        public String id;
        public String title;
        public String end_time;
        public String start_time;
        public String shelf_status;
        public String cover_pic;

        @Override
        public Object getXBannerUrl() {
            return cover_pic;
        }
    }
}
