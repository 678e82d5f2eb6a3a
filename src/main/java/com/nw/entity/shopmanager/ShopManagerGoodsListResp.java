/*
 * Holds a goods list reply where data is a plain list, not a paged wrapper. Each DataBean is one
 * goods row with snake_case fields matching the JSON keys, flags such as state, is_delete and
 * is_show as ints, and money-like values in mixed types.
 */
package com.nw.entity.shopmanager;

import java.util.List;

public class ShopManagerGoodsListResp {

    /**
     * success : true
     * msg : 查询成功
     * data : [{"describe":"及ID类","goods_name":"单点","comments":0,"delivery_fee":"0.00","img":"img1.png","state":1,"star":0,"type_id":1,"shipping":1,"describe_img":"xx.png","id":13,"details_img":"imgs.png,imgs.png","sort":0,"promotional_rake":"0.00","activity_title":"被","is_delete":0,"big_category":5,"secondary_classification":7,"province_name":"1","is_show":1,"shop_id":1,"publish_time":"2021-04-20 11:01:16"}]
     * page : null
     */

    public boolean success;
    public String msg;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * describe : 及ID类
         * goods_name : 单点
         * comments : 0
         * delivery_fee : 0.00
         * img : img1.png
         * state : 1
         * star : 0
         * type_id : 1
         * shipping : 1
         * describe_img : xx.png
         * id : 13
         * details_img : imgs.png,imgs.png
         * sort : 0
         * promotional_rake : 0.00
         * activity_title : 被
         * is_delete : 0
         * big_category : 5
         * secondary_classification : 7
         * province_name : 1
         * is_show : 1
         * shop_id : 1
         * publish_time : 2021-04-20 11:01:16
         */

        public String describe;
        public String goods_name;
        public int comments;
        /**
         * Typed as Object, so no concrete type is fixed here; the sample sends the string "0.00",
         * and promotional_rake is handled the same way.
         */
        public Object delivery_fee;
        public String img;
        public int state;
        public int star;
        public int type_id;
        public int shipping;
        public String describe_img;
        public int id;
        /**
         * Several image names packed into one comma-separated string, as in "imgs.png,imgs.png";
         * split on commas to get each name.
         */
        public String details_img;
        public int sort;
        public Object promotional_rake;
        public String activity_title;
        public int is_delete;
        public int big_category;
        public int secondary_classification;
        public String province_name;
        public int is_show;
        public int shop_id;
        /**
         * The time stays as the text the server sends, for example "2021-04-20 11:01:16", and is
         * not parsed here.
         */
        public String publish_time;
    }
}
