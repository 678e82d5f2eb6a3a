/*
 * Maps a paged activity goods list response: a success flag and message, an untyped page, and data
 * holding paging counters plus the item list. Each item links a shop, a model and an activity by
 * id.
 */
package com.nw.entity;

import java.util.List;

/**
 * 查询活动数据
 */
public class ActivityListResponse {

    public DataBean data;
    public String msg;
    public Object page;
    public boolean success;

    public static class DataBean {
        public boolean firstPage;
        public boolean lastPage;
        public int pageNumber;
        public int pageSize;
        public int totalPage;
        public int totalRow;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public int shop_id;
            public int model_id;
            public String img;
            public String crt_at;
            /**
             * Prices here are strings, so comparing price with market_price needs parsing first.
             */
            public String price;
            /**
             * The original price, shown struck through beside price.
             */
            public String market_price;
            public String goods_name;
            public String describe;
            public int active_id;

        }
    }
}
