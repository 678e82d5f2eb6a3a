/*
 * Holds a group-buy detail result: the group's own record, the goods it covers and the users who
 * joined. All three live under a DataBean, and each field stays null or 0 until it is set.
 */
package com.nw.entity;

import java.util.List;

public class PinTuanDetailResp {

    public String msg;
    public Object page;
    public DataBean data;
    public boolean success;

    public static class DataBean {

        public GroupBean group;
        public List<GoodsBean> goods;
        /**
         * Null when unset; an empty list and a missing list differ here.
         */
        public List<UsersBean> users;

        public static class GroupBean {

            public int id;
            public int order_id;
            public int active_id;
            public int state;
            public int entry_bar;
            /**
             * entry_bar and order_size are plain ints, and nothing here relates one to the other.
             */
            public int order_size;
            public String endTime;
            public String publish_time;
            public String share_code;
            public String share_copywriting;
        }

        public static class GoodsBean {

            public int id;
            public String img;
            public String goods_name;
            /**
             * price and unit_price are Strings, so they must be parsed before any arithmetic.
             */
            public String price;
            public String unit_price;
        }

        public static class UsersBean {
            public int id;
            public String name;
            public String img;
        }
    }
}
