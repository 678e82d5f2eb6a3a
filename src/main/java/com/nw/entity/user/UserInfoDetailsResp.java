/*
 * Holds a user's profile: identity and token fields, points with a level range, order counts by
 * stage, money and frozen amount as strings, and shop flags. DataBean and its nested beans are
 * Serializable, so the whole profile can travel as one object, but the outer reply is not.
 */
package com.nw.entity.user;

import java.io.Serializable;

public class UserInfoDetailsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean implements Serializable {

        public int id;
        public String account_id;
        public String invite_code;
        public String phone;
        public String build_invite_code;
        public String wxtoken;
        public String qqtoken;
        public String rong_token;
        public int de_store_state;
        public String wx_id;
        public String publish_time;
        public int sex;
        public String name;
        public String nick_name;
        public String img;
        public int points;
        /**
         * level holds min and max bounds, for example LV0 at 0 points and LV1 at 200; with points
         * 150 the user sits between them, 150 of 200 toward max.
         */
        public LevelBean level;
        /**
         * Four order counts by stage, each an int.
         */
        public OrdersBean orders;
        /**
         * money and frozenAmount are strings and need parsing before arithmetic.
         */
        public String money;
        public String frozenAmount;
        public int locked;
        public int is_shop;
        public String shop_id;
        public String pet_name;
        public int p_id;
        public String head_img;
        public int verified;
        /**
         * shop_state starts at 0 explicitly, the same as Java's default for an int.
         */
        public int shop_state = 0;

        public static class LevelBean implements Serializable {
            /**
             * min : {"id":1,"name":"LV0","points":0}
             * max : {"id":2,"name":"LV1","points":200}
             */

            public MinBean min;
            public MaxBean max;

            public static class MinBean implements Serializable {
                /**
                 * id : 1
                 * name : LV0
                 * points : 0
                 */

                public int id;
                public String name;
                public int points;
            }

            public static class MaxBean implements Serializable {
                /**
                 * id : 2
                 * name : LV1
                 * points : 200
                 */

                public int id;
                public String name;
                public int points;
            }
        }

        public static class OrdersBean implements Serializable {
            /**
             * unpaid : 87
             * beDelivered : 88
             * beReceived : 71
             * beEvaluated : 100
             */

            public int unpaid;
            public int beDelivered;
            public int beReceived;
            public int beEvaluated;
        }
    }
}
