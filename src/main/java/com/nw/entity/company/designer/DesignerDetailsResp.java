/*
 * Holds one designer's details as three beans under DataBean: the user account, the designer
 * profile and the store it belongs to.
 */
package com.nw.entity.company.designer;

public class DesignerDetailsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        /**
         * Each of user, designer and store is null until set, so check each one separately.
         */
        public UserBean user;
        public DesignerBean designer;
        public StoreBean store;

        public static class UserBean {

            public int id;
            public String phone;
        }

        public static class DesignerBean {

            public int id;
            public int user_id;
            /**
             * store_id and StoreBean.id are separate fields; nothing here links them.
             */
            public int store_id;
            public String real_name;
            public String introduction;
            public String working_time;
            public String good_style;
            public String crt_at;
        }

        public static class StoreBean {

            public int id;
            public String name;
            public String logo;
            public String cover;
            public int store_type;
            /**
             * Counts are ints here but Strings in CompanyHomeResp.
             */
            public int case_number;
            public int user_id;
            public int designer_number;
            public int engineering_number;
            public String introduction;
            public String address_name;
            public String province;
            public String city;
            public String district;
        }
    }
}
