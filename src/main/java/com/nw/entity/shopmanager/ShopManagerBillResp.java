/*
 * Holds one page of ledger entries: DataBean has the paging counters pageSize, pageNumber,
 * totalPage and totalRow plus the firstPage and lastPage flags, and list carries the entries, each
 * with a double change_amount, a reason text and a create_at time string.
 */
package com.nw.entity.shopmanager;

import java.util.List;

public class ShopManagerBillResp {

    /**
     * success : true
     * msg : 查询成功
     * data : {"pageSize":10,"pageNumber":1,"totalPage":1,"totalRow":1,"firstPage":true,"lastPage":true,"list":[{"change_amount":0.2,"change_reason":"订单分成","id":1,"create_at":"2021-03-18 10:41:40"}]}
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
         * list : [{"change_amount":0.2,"change_reason":"订单分成","id":1,"create_at":"2021-03-18 10:41:40"}]
         */

        public int pageSize;
        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public boolean firstPage;
        /**
         * With the sample values pageNumber 1 and totalPage 1, firstPage and lastPage are both
         * true, so there is no further page to load.
         */
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * change_amount : 0.2
             * change_reason : 订单分成
             * id : 1
             * create_at : 2021-03-18 10:41:40
             */

            public double change_amount;
            public String change_reason;
            public int id;
            public String create_at;
        }
    }
}
