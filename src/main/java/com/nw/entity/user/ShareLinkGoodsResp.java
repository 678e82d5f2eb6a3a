/*
 * Holds a share link's details: the share_code, the sharing user's profile, the goods id and a
 * goods summary with image, name and price.
 */
package com.nw.entity.user;

public class ShareLinkGoodsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public String share_code;
        public UserBean user;
        public String goods_id;
        public GoodsBean goods;
        public boolean show;

        public static class UserBean {

            public String name;
            public String phone;
            public int sex;
            public String img;
            public int verified;
        }

        public static class GoodsBean {
            /**
             * img : 5b74da0d8eb34d38937c9ae5304983c1.jpg
             * goods_name : 电轻束电脑
             * price : 0.32
             */

            public String img;
            public String goods_name;
            /**
             * price is a double here, for example 0.32, while goods_id stays a String.
             */
            public double price;
        }
    }


}
