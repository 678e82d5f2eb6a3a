/*
 * Holds a shop's full profile from one reply: contact, address and area text, image names,
 * business and service date ranges, coordinates and many int status flags, in snake_case fields
 * named after the JSON keys. Nothing here checks or converts values; strings and ints are kept as
 * sent.
 */
package com.nw.entity.shopmanager;

public class ShopManagerShopDetailsResp {

    /**
     * success : true
     * msg : 查询成功
     * data : {"class_id":null,"id":2,"user_id":1,"shop_name":"3","com_number":0,"areas":"2","citys":"2","provinces":"2","address":"2","address_del":"2","freight":"2","banner":"2","head_name":"2","is_recommended":0,"id_number":"2","phone":"2","business_start_time":"2021-0-8","business_end_time":"2021-03-19","business_license":"2","service_start_time":"2021-12-12","service_end_time":"2021-12-12","back_img":"2","label":"2","cover_img":"2","inside_img":"2","is_platform":2,"longitude":"2","latitude":"2","preferential":"2","reason":"2","state":2,"shelves":1,"publish_time":"2021-03-19 16:50:29","commission":0,"is_home":2,"cu_freight":"2","set_switch":1,"positive_img":null,"account_id":2}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {
        /**
         * class_id : null
         * id : 2
         * user_id : 1
         * shop_name : 3
         * com_number : 0
         * areas : 2
         * citys : 2
         * provinces : 2
         * address : 2
         * address_del : 2
         * freight : 2
         * banner : 2
         * head_name : 2
         * is_recommended : 0
         * id_number : 2
         * phone : 2
         * business_start_time : 2021-0-8
         * business_end_time : 2021-03-19
         * business_license : 2
         * service_start_time : 2021-12-12
         * service_end_time : 2021-12-12
         * back_img : 2
         * label : 2
         * cover_img : 2
         * inside_img : 2
         * is_platform : 2
         * longitude : 2
         * latitude : 2
         * preferential : 2
         * reason : 2
         * state : 2
         * shelves : 1
         * publish_time : 2021-03-19 16:50:29
         * commission : 0
         * is_home : 2
         * cu_freight : 2
         * set_switch : 1
         * positive_img : null
         * account_id : 2
         */

        public Object class_id;
        /**
         * Object because the sample sends null here, so no concrete type is fixed; positive_img is
         * handled the same way.
         */
        public int id;
        public int user_id;
        public String shop_name;
        public int com_number;
        public String areas;
        public String citys;
        public String provinces;
        public String address;
        public String address_del;
        /**
         * Freight is a String here while shop order rows carry freight as a double, so values need
         * converting between the two.
         */
        public String freight;
        public String banner;
        public String head_name;
        public int is_recommended;
        public String id_number;
        public String phone;
        /**
         * Dates arrive as free text, so any date parser reading these must allow values that fail
         * to parse, such as the sample's "2021-0-8".
         */
        public String business_start_time;
        public String business_end_time;
        public String business_license;
        public String service_start_time;
        public String service_end_time;
        public String back_img;
        public String label;
        public String cover_img;
        public String inside_img;
        public int is_platform;
        /**
         * Coordinates come as strings, so they must be parsed to numbers before any numeric use.
         */
        public String longitude;
        public String latitude;
        public String preferential;
        public String reason;
        public int state;
        public int shelves;
        public String publish_time;
        public int commission;
        public int is_home;
        public String cu_freight;
        public int set_switch;
        public Object positive_img;
        public int account_id;
        /**
         * Not among the sample reply's keys; if nothing sets it, it keeps Java's default 0.
         */
        public int star_number;
    }
}
