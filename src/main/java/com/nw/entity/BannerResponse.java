/*
 * Maps a banner list response: each entry carries a title, image, content, ordering and resource
 * fields, a shop id and an int link_type.
 */
package com.nw.entity;

import java.util.List;

public class BannerResponse {

    public String msg;
    public boolean success;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String resources_type;
        public String title;
        public String img;
        public int type;
        public int sort;
        public String resources;
        public String content;
        public Object activity_id;
        public String publish_time;
        public int shop_id;
        public int link_type;//跳转模型
    }
}
