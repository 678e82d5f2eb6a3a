/*
 * Holds the reply of a paged request for circle posts. success and msg report the outcome, and
 * data carries the paging counters together with the rows of that page. Each ListBean row
 * describes one post: its author, text, media, location, and like, comment and share counts.
 */
package com.nw.entity.user.circle;

import java.util.List;

public class CircleListResp {

    public DataBean data;
    public Object page;
    public boolean success;
    public String msg;

    /**
     * Paging state of the reply, with list holding the rows of page pageNumber.
     */
    public static class DataBean {

        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public int pageSize;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {

            public String address;
            public int c_number;
            public String content;
            public int f_number;
            public boolean favorites;
            public Object goods;
            public String goods_id;
            public String id;
            public String img;
            public String is_like;
            public double latitude;
            public String like_number;
            public double longitude;
            public int media_type;
            public String name;
            public String publish_time;
            public int share_number;
            public int state;
            public String title;
            public int type_id;
            public int user_id;
            public String user_img;
            public String video_cover;
        }
    }
}
