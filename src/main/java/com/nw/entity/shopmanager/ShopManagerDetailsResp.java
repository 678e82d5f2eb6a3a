/*
 * Holds a shop's summary: identity and address fields plus turnover_statistics, whose month and
 * day turnover and order counts all arrive as strings such as "2.20" and "2".
 */
package com.nw.entity.shopmanager;

public class ShopManagerDetailsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public TurnoverStatisticsBean turnover_statistics;
        /**
         * Kept as a String, so it must be parsed before any arithmetic.
         */
        public String balance;
        public int id;
        public int user_id;
        public String shop_name;
        public String cover_img;
        public String address;

        public static class TurnoverStatisticsBean {
            /**
             * month_turnover : 2.20
             * month_orders : 2
             * day_turnover : 1.10
             * day_orders : 1
             */

            public String month_turnover;
            public String month_orders;
            public String day_turnover;
            public String day_orders;
        }
    }
}
