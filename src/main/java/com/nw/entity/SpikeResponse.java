/*
 * Holds one page of flash-sale goods: paging counters in DataBean and the goods in its list.
 */
package com.nw.entity;

import java.util.List;

public class SpikeResponse {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        /**
         * Paging counters such as totalPage and pageNumber are set independently, and no method
         * checks them against each other.
         */
        public int totalPage;
        public boolean lastPage;
        public int totalRow;
        public int pageNumber;
        public boolean firstPage;
        public int pageSize;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String img;
            public String goods_name;
            /**
             * price, shelf_stock, stock and kill_price are Strings, so they must be parsed before
             * use in comparisons or sums.
             */
            public String price;
            public String describe;
            public String shelf_stock;
            public String stock;
            public String kill_price;
            public String start_time;
            public String end_time;
            public String publish_time;
            public int active_id;
            public int model_id;
            /**
             * An int limit stored apart from the stock fields.
             */
            public int most;
        }
    }
}
