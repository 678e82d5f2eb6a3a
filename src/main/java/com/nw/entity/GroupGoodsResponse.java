/*
 * Maps a paged goods list whose items carry an active_id and two prices.
 */
package com.nw.entity;

import java.util.List;

public class GroupGoodsResponse {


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
            public int active_id;
            public String img;
            public String goods_name;
            public double price;
            /**
             * active_price is a String while price is a double, so comparing the two needs
             * active_price parsed first.
             */
            public String active_price;
            public int model_id;
            public int orders;
            public String crt_at;
            public String describe;
        }
    }
}
