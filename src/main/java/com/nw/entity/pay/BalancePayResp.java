package com.nw.entity.pay;

public class BalancePayResp {
    /**
     * success : true
     * msg : 支付成功
     * data : {"balance":{"success":true,"message":"支付成功"}}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {
        /**
         * balance : {"success":true,"message":"支付成功"}
         */

        public BalanceBean balance;

        /**
         * This sits under data.balance. Its success flag is separate from the envelope's success
         * flag, so the two can differ.
         */
        public static class BalanceBean {
            /**
             * success : true
             * message : 支付成功
             */

            public boolean success;
            public String message;
        }
    }
}
