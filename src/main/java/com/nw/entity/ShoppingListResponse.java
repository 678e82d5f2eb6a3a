/*
 * Holds the shopping cart grouped by shop: each DataBean is one shop and carries its own list of
 * GoodsListBean items. Every class implements Serializable, so a whole response can be written out
 * as one object.
 */
package com.nw.entity;

import java.io.Serializable;
import java.util.List;

public class ShoppingListResponse implements Serializable {

    public boolean success;
    public String msg;
    /**
     * Serialization of the outer object fails with NotSerializableException if page holds a value
     * that is not itself Serializable.
     */
    public Object page;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String user_id;
        public String shop_id;
        public String preferential;
        public String shop_name;
        public String cover_img;
        /**
         * Selection flag for a shop group; it is separate from each item's own isChecked and is
         * not derived from it.
         */
        public boolean isChecked;
        public List<GoodsListBean> goodsList;

        public static class GoodsListBean implements Serializable {

            public String id;
            public String shop_id;
            public String shopping_id;
            public String goods_id;
            public String goods_name;
            /**
             * price and delivery_fee are boxed Doubles, which may be null, and auto-unboxing a
             * null throws NullPointerException.
             */
            public Double price;
            public String img;
            /**
             * market_price is a String, while price is a Double.
             */
            public String market_price;
            public Double delivery_fee;
            public String mode_name;
            public int stock;
            public int number;
            public String model_img;
            public String pay_number;
            public boolean isChecked;
        }
    }
}
