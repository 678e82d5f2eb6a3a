/*
 * Holds one page of orders: DataBean has the paging counters and the list, each ListBean is an
 * order with its state, money, shipping, payment, after-sale and service fields, and goodsList
 * nests each goods line. ListBean and GoodsListBean are Serializable, so an order with its goods
 * can be handed on as one serialized object, while the outer classes are not.
 */
package com.nw.entity.user;

import java.io.Serializable;
import java.util.List;

public class OrderListResp {

    /**
     * success : true
     * msg : 查询成功
     * data : {"pageSize":10,"pageNumber":2,"totalPage":2,"totalRow":11,"firstPage":false,"lastPage":true,"list":[{"state":1,"publish_time":"2021-08-06 10:38:17","user_id":3,"sell_type":1,"goodsList":[{"img":"144235f20eec11eb9e92525400a22c19.png","goods_id":1,"goods_name":"一加8手机","id":1,"money":20000,"number":1}],"days":0,"money":20000,"order_number":"WX2021080623525200","freight":0,"id":115,"coupon_money":0}]}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {
        /**
         * pageSize : 10
         * pageNumber : 2
         * totalPage : 2
         * totalRow : 11
         * firstPage : false
         * lastPage : true
         * list : [{"state":1,"publish_time":"2021-08-06 10:38:17","user_id":3,"sell_type":1,"goodsList":[{"img":"144235f20eec11eb9e92525400a22c19.png","goods_id":1,"goods_name":"一加8手机","id":1,"money":20000,"number":1}],"days":0,"money":20000,"order_number":"WX2021080623525200","freight":0,"id":115,"coupon_money":0}]
         */

        public int pageSize;
        /**
         * In the sample, pageNumber 2 of totalPage 2 gives firstPage false and lastPage true, and
         * totalRow 11 at pageSize 10 leaves one order on this page.
         */
        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        /**
         * Serializable, so every value held inside must be too; Object fields such as note or
         * coupon_id hold decoded values that must also be serializable for this to succeed.
         */
        public static class ListBean implements Serializable {
            /**
             * state : 1
             * publish_time : 2021-08-06 10:38:17
             * user_id : 3
             * sell_type : 1
             * goodsList : [{"img":"144235f20eec11eb9e92525400a22c19.png","goods_id":1,"goods_name":"一加8手机","id":1,"money":20000,"number":1}]
             * days : 0
             * money : 20000
             * order_number : WX2021080623525200
             * freight : 0
             * id : 115
             * coupon_money : 0
             */

            public int state;
            public int re_state;
            public String publish_time;
            public Object com_time;
            public Object delivery_time;
            public int user_id;
            public int sell_type;
            public int days;
            /**
             * money and freight are boxed Double, so each can hold null when unset, and unboxing a
             * null into a double throws NullPointerException.
             */
            public Double money;
            public String order_number;
            public Double freight;
            public int id;
            public Object note;
            /**
             * An int, unlike the Double money; an expression such as money minus coupon_money
             * widens to double, for example 20000.0 - 0 = 20000.0.
             */
            public int coupon_money;
            public Object coupon_id;
            public String express_number;
            public Object pay_number;
            public String pay_time;
            public String pay_type;
            public String pay_type_name;
            public int is_delete;
            public int after_state;
            public int shop_id;
            public int rent_id;
            public String shop_name;
            public String after_img;
            public Object after_lable;
            public String after_reason;
            public int address_id;
            public int is_platform;
            public String contactName;
            public int goodsSum;
            public int type;
            public String reason;
            public Object service_id;
            public String service_code;
            public int charge_state;
            public int service_state;
            public int service_number;
            /**
             * shop_settlment and reduce_money are float, unlike the Double money fields, so mixing
             * them in arithmetic promotes the float to double.
             */
            public float shop_settlment;
            public float reduce_money;

            public List<GoodsListBean> goodsList;

            public static class GoodsListBean implements Serializable {
                /**
                 * img : 144235f20eec11eb9e92525400a22c19.png
                 * goods_id : 1
                 * goods_name : 一加8手机
                 * id : 1
                 * money : 20000
                 * number : 1
                 */

                public String img;
                public int order_id;
                public int goods_id;
                public String goods_name;
                public int id;
                public String mode_name;
                public String publish_time;
                /**
                 * money and price are boxed Double, so a missing value is null rather than 0 and
                 * must be checked before unboxing.
                 */
                public Double money;
                public Double price;
                public int number;
                /**
                 * evaluate and praise are plain ints, so they read 0 when unset.
                 */
                public int evaluate;
                public int praise;
                public int model_id;
                public int installation;
            }
        }
    }
}
