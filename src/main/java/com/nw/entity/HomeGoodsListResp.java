/*
 * Maps a paged goods list response with a String page field; items carry price, distance and
 * income as text.
 */
package com.nw.entity;

import java.io.Serializable;
import java.util.List;

public class HomeGoodsListResp {


    public String msg;
    public boolean success;
    public String page;
    public DataBean data;

    public static class DataBean {

        public int pageNumber;
        public int pageSize;
        public int totalRow;
        public int totalPage;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        /**
         * Every item field except monthly_sales and star is a String, ids and prices included, so
         * numeric use needs parsing. Only this item type is Serializable, not DataBean or the
         * wrapper.
         */
        public static class ListBean implements Serializable {

            public String id;
            public String model_id;
            public String img;
            public String market_price;
            public String goods_name;
            public String price;
            public String delivery_fee;
            public String describe;
            public String distance;
            public String income;
            public String mode_name;
            public int monthly_sales;
            public String shop_name;
            public int star;
        }
    }
}
