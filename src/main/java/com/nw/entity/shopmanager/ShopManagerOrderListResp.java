/*
 * Holds one page of shop orders: DataBean carries the paging counters and list, each ListBean is
 * one order with its total money as a string and freight as a double, and goodsList nests the
 * goods lines with name, image, money and count.
 */
package com.nw.entity.shopmanager;

import java.util.List;

public class ShopManagerOrderListResp {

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
             * id : 31
             * order_number : NWO0319184111W6FMG
             * shop_settlment :
             * sell_type : 1
             * money : 2.00
             * freight : 0.0
             * state : 0
             */

            public int id;
            public String order_number;
            /**
             * The sample sends an empty string here, so code must handle an empty value.
             */
            public String shop_settlment;
            public int sell_type;
            public String money;
            /**
             * A primitive double, so if nothing sets it, it stays at Java's default 0.0.
             */
            public double freight;
            public int state;
            public int after_state;

            public List<GoodsListBean> goodsList;

            public static class GoodsListBean {
                /**
                 * goods_name : 测试商品1
                 * id : 31
                 * money : 2.00
                 * number : 2
                 */

                public String goods_name;
                public String img;
                public int id;
                public String money;
                public int number;
            }
        }
    }
}
