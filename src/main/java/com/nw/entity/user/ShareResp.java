package com.nw.entity.user;

public class ShareResp {

    /**
     * success : true
     * msg : 查询成功
     * data : {"img":"cf2622eaf23b4272949a3d0b3f93071f.png","state":1,"unit_price":"3.01","active_id":"3","order_id":"4","goods_id":"4","goods_name":"东瓶西瓶"}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {
        /**
         * img : cf2622eaf23b4272949a3d0b3f93071f.png
         * state : 1
         * unit_price : 3.01
         * active_id : 3
         * order_id : 4
         * goods_id : 4
         * goods_name : 东瓶西瓶
         */

        public String img;
        public int state;
        public String unit_price;
        /**
         * userName is absent from the sample. The ids are strings like "3", while state is an int.
         */
        public String userName;
        public String active_id;
        public String order_id;
        public String goods_id;
        public String goods_name;
    }
}
