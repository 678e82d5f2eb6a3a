/*
 * Gson target for the car-type response: a success flag and a list of types. Every field is read
 * through getters only, so values come solely from parsing the JSON.
 */
package com.nw.entity.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Freight car types (getCarType): name, picture, load, size (long * weight * height) and volume.
 */
public class CarTypeBean {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String picture;
        /**
         * Load, the three dimensions and the volume are kept as strings; nothing here converts
         * units or parses numbers.
         */
        private String load;
        /**
         * The JSON key "long" is a Java keyword, so the field is renamed and mapped back with
         * SerializedName.
         */
        @SerializedName("long")
        private String longX;
        private String weight;
        private String height;
        private String load_volume;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getLoad() {
            return load;
        }

        public String getLongX() {
            return longX;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getLoad_volume() {
            return load_volume;
        }
    }
}
