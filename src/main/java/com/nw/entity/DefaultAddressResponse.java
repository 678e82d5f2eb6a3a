/*
 * Maps a response holding one address; its DataBean is Serializable and is also the entry type of
 * AddressListResp.
 */
package com.nw.entity;

import java.io.Serializable;

public class DefaultAddressResponse {


    public String msg;
    public boolean success;
    public Object page;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * id is a String while user_id is an int.
         */
        public String id;
        public int user_id;
        public String label;
        public String contactName;
        /**
         * Coordinates in decimal degrees.
         */
        public double latitude;
        public double longitude;
        public String provinces;
        public String citys;
        public String areas;
        public String address;
        public String houseNumber;
        public String phone;
        /**
         * addressDefault is a String, not a boolean, so test it by its text value.
         */
        public String addressDefault;
        public int state;
        public String publishTime;
        public boolean isChecked;
    }
}
