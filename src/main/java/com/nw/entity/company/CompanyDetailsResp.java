/*
 * Holds a company detail result: a success flag, a message, and one DataBean of the company's
 * profile, location, contact and rating fields.
 */
package com.nw.entity.company;

public class CompanyDetailsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public String id;
        public String name;
        public String city;
        public String undertake_type;
        public String province;
        public String logo;
        public String district;
        /**
         * lng and lat are Strings, so they need parsing before any distance maths; a blank value
         * would make Double.parseDouble throw.
         */
        public String lng;
        public String lat;
        public String address_name;
        public String company_id;
        public String description;
        public String offer_description;
        public String business_hours;
        public String work_phone;
        public String service_area;
        /**
         * certification, paise_rate, comments and status are ints and default to 0 when unset.
         */
        public int certification;
        public String cover;
        /**
         * adsPictures is a single String, not a list.
         */
        public String adsPictures;
        public String jump_address;
        public int paise_rate;
        public int comments;
        public String company_size;
        public int status;
        public String undertake_type_name;
    }
}
