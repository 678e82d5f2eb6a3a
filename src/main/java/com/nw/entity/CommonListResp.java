/*
 * Maps a paged list response whose items are reviews: author name and avatar, star rating, time,
 * text, image and an anonymity flag. The paging fields follow the same layout as the other list
 * responses.
 */
package com.nw.entity;

import java.util.List;

/**
 * description: 通用返回列表使用
 */
public class CommonListResp {

    public String msg;
    public boolean success;
    public Object page;
    public DataBean data;

    public static class DataBean {
        public int pageNumber;
        public int pageSize;
        public int totalRow;
        public int totalPage;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String name;
            //头像
            public String avatar;
            //星级
            public int star_rating;
            //评论发布时间
            public String publish_time;
            //评论内容
            public String content;
            //评论图片
            public String com_img;
            //是否匿名0 显示名字 1是匿名
            public int anonymous;
        }
    }
}
