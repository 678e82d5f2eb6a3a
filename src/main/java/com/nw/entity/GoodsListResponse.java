/*
 * Maps a paged goods list response; the wrapper and both nested types are Serializable. Items mix
 * value types: price is a float, old_price a boxed Double, and delivery_fee and distance are
 * Strings.
 */
package com.nw.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsListResponse implements Serializable {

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

        public static class ListBean implements Serializable {

            public int model_id;
            public String income;
            public String goods_name;
            public int type_id;
            public int is_show;
            public String describe;
            public int stock;
            public String describe_img;
            public String img;
            public float price;
            public String delivery_fee;
            public int is_delete;
            public String mode_name;
            public int monthly_sales;
            public int shop_id;
            /**
             * Typed Object, as are province_name, shipping and promotional_rake, so check the
             * runtime type before casting.
             */
            public Object type_name;
            public int id;
            public int sort;
            public String shop_name;
            public int comments;
            public Object shipping;
            public int star;
            public int state;
            public String details_img;
            public Object promotional_rake;
            public Object province_name;
            /**
             * Boxed, so it is null when no old price was set; unboxing a null throws
             * NullPointerException.
             */
            public Double old_price;
            public String publish_time;
            public int pay_number;
            /**
             * distance is text, so sorting by it needs parsing first.
             */
            public String distance;
            public String activity_title;
        }
    }
}
