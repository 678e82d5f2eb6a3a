/*
 * Holds one page of favorite goods; each ListBean is one goods entry.
 */
package com.nw.entity.user;

import java.util.List;

public class FavoritesResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int pageSize;
        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * goods_name : 求1
             * income : 5
             * pay_number : 10
             * price : 5
             * id : 100
             * market_price : 5
             */

            public String goods_name;
            /**
             * income, pay_number and market_price start as "0.00", "0" and "0.00", so they read as
             * these values until something overwrites them, whereas price is an int and starts at
             * 0.
             */
            public String income = "0.00";
            public String pay_number = "0";
            public int price;
            public int id;
            public String market_price = "0.00";
            public String model_img;
        }
    }
}
