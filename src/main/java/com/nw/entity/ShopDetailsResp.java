/*
 * Holds a shop detail result: a success flag, a message, and one DataBean of shop settings,
 * images, opening hours, coordinates and counters. Each field stays at its Java default until
 * assigned.
 */
package com.nw.entity;

public class ShopDetailsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int id;
        public String cover_img;
        public int set_switch;
        public int user_id;
        public String shop_name;
        public String address_del;
        public String address;
        /**
         * cu_freight and freight are ints, so they can hold only whole amounts.
         */
        public int cu_freight;
        public int commission;
        /**
         * longitude and latitude are doubles here, while CompanyDetailsResp keeps its coordinates
         * as Strings.
         */
        public double longitude;
        public double latitude;
        public String provinces;
        public String citys;
        public String areas;
        public String positive_img;
        public String inside_img;
        public String business_start_time;
        public String business_end_time;
        public String publish_time;
        public String service_end_time;
        public String service_start_time;
        public String banner;
        public int state;
        public int star_number;
        public int com_number;
        /**
         * Typed Object, so any value fits and readers must check its type.
         */
        public Object reason;
        public int is_offline;
        public int is_recommended;
        public int is_show_offline;
        public String preferential;
        public String type_name;
        public String label;
        public String id_number;
        public String head_name;
        public String business_license;
        public Object license_img;
        public int is_platform;
        public int is_home;
        public int freight;
        public int shelves;
        public String back_img;
        public String phone;
        public int class_id;
        /**
         * A String, while the other is_ flags in this class are ints, so it cannot be compared
         * with them directly.
         */
        public String is_collect;
        /**
         * A float, the only single-precision number in the class.
         */
        public float distance;
    }
}
