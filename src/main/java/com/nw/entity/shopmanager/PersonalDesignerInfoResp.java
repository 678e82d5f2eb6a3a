package com.nw.entity.shopmanager;

public class PersonalDesignerInfoResp {

    /**
     * success : true
     * msg : 查询成功！
     * data : {"id":7,"user_id":17,"store_id":1,"real_name":"天气","province":"北京市","city":"北京市","district":"东城区","introduction":"阿斯顿发送到发送到","good_style":"发送到","working_time":"发送到","type":null,"crt_at":"2021-04-02 15:54:27"}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {
        /**
         * id : 7
         * user_id : 17
         * store_id : 1
         * real_name : 天气
         * province : 北京市
         * city : 北京市
         * district : 东城区
         * introduction : 阿斯顿发送到发送到
         * good_style : 发送到
         * working_time : 发送到
         * type : null
         * crt_at : 2021-04-02 15:54:27
         */

        public int id;
        public int user_id;
        public int store_id;
        public String real_name;
        public String province;
        public String city;
        public String district;
        public String introduction;
        public String good_style;
        public String working_time;
        /**
         * type is Object because the sample sends null for it, so it has no concrete type.
         */
        public Object type;
        /**
         * crt_at stays a raw "yyyy-MM-dd HH:mm:ss" string and is not parsed here.
         */
        public String crt_at;
    }
}
