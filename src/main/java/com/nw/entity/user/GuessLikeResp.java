/*
 * Holds one page of goods entries with name, string id, sales count, image, price text and shop id
 * each.
 */
package com.nw.entity.user;

import java.util.List;

public class GuessLikeResp {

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
             * goods_name : 一加8手机
             * id : c2a8ecb280bb11ebaaf3000c29a4913e
             * pay_number : 12
             * img : 144235f20eec11eb9e92525400a22c19.png
             * price : 20000.00
             * shop_id : 1
             */

            public String goods_name;
            /**
             * The goods id is a String here, not an int as in FavoritesResp.
             */
            public String id;
            public int pay_number;
            public String img;
            /**
             * Price is text, for example "20000.00".
             */
            public String price;
            public int shop_id;
        }
    }
}
