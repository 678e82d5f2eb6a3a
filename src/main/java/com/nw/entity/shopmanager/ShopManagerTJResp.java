package com.nw.entity.shopmanager;

public class ShopManagerTJResp {
    /**
     * success : true
     * msg : 成功
     * data : {"orders":"0","turnover":"0.00","users":"0","sales_volume":"0"}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    /**
     * All four totals are strings, such as "0.00" for turnover and "0" for counts, so parse before
     * doing arithmetic.
     */
    public static class DataBean {
        /**
         * orders : 0
         * turnover : 0.00
         * users : 0
         * sales_volume : 0
         */

        public String orders;
        public String turnover;
        public String users;
        public String sales_volume;
    }
}
