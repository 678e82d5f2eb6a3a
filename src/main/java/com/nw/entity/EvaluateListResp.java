/*
 * Maps a paged list of order items, each naming its goods, model, shop and order with an image, a
 * star count and money text. DataBean and ListBean are Serializable; the wrapper is not.
 */
package com.nw.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateListResp {

    public String msg;
    public boolean success;
    public Object page;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int pageSize;
        public boolean firstPage;
        public boolean lastPage;
        public int totalRow;
        public int pageNumber;
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean implements Serializable{

            public int goods_id;
            public String goods_name;
            public int shop_id;
            public int model_id;
            public String img;
            public int star;
            public String order_number;
            /**
             * order_id is an int while order_number is a String.
             */
            public int order_id;
            public String shop_name;
            public String money;
        }
    }
}
