/*
 * Holds one page of coupons: DataBean gives the paging counters and the list, and each ListBean is
 * one coupon with its value, type, condition and usage window.
 */
package com.nw.entity.user;

import java.util.List;

public class CouponResp {

    /**
     * success : true
     * msg : 成功
     * data : {"pageSize":10,"pageNumber":1,"totalPage":1,"totalRow":1,"firstPage":true,"lastPage":true,"list":[{"valuation":"50","coupon_id":1,"name":"满减券100减50","id":"3833dbfbddfe11eb96af000c29a4913e","type":2,"condition":0,"use_begin_time":"2021-06-15","use_end_time":"2021-06-21"}]}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {
        /**
         * pageSize : 10
         * pageNumber : 1
         * totalPage : 1
         * totalRow : 1
         * firstPage : true
         * lastPage : true
         * list : [{"valuation":"50","coupon_id":1,"name":"满减券100减50","id":"3833dbfbddfe11eb96af000c29a4913e","type":2,"condition":0,"use_begin_time":"2021-06-15","use_end_time":"2021-06-21"}]
         */

        public int pageSize;
        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * valuation : 50
             * coupon_id : 1
             * name : 满减券100减50
             * id : 3833dbfbddfe11eb96af000c29a4913e
             * type : 2
             * condition : 0
             * use_begin_time : 2021-06-15
             * use_end_time : 2021-06-21
             */

            public String valuation;
            public int coupon_id;
            public String name;
            /**
             * The row id is a String while coupon_id is an int, so they are separate keys and
             * can't be swapped for one another.
             */
            public String id;
            public int type;
            public String condition;
            /**
             * use_begin_time and use_end_time are date-only strings such as "2021-06-15";
             * comparing them as text gives the right order only while both keep this yyyy-MM-dd
             * form.
             */
            public String use_begin_time;
            public String use_end_time;
        }
    }
}
