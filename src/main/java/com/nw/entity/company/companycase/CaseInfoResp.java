/*
 * Holds one case record with its designer's name and avatar, location, size and score.
 */
package com.nw.entity.company.companycase;

public class CaseInfoResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int id;
        public int store_id;
        /**
         * designer_id is a String here but an int in CaseListResp, so the two do not compare
         * directly.
         */
        public String designer_id;
        public String picture;
        public String style;
        public String unit_type;
        public String name;
        public String content;
        public String address;
        public String city;
        /**
         * lat and lon are Strings and must be parsed before use.
         */
        public String lat;
        public String lon;
        public String acreage;
        public String crt_at;
        public String designer_name;
        public String designer_avatar;
        /**
         * Typed Object, so callers must check the runtime type before casting.
         */
        public Object appraisal_evaluation;
        public Object comment_content;
        public int score;
        public int pageviews;
        public String case_introduction;
    }
}
