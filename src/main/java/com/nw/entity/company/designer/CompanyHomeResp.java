/*
 * Holds a company home summary: identity, logo, address, store type and three counts.
 */
package com.nw.entity.company.designer;

public class CompanyHomeResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public String id;
        public String name;
        public String logo;
        public String address_name;
        public int store_type;
        /**
         * The three counts are Strings here, while StoreBean in DesignerDetailsResp holds the
         * same-named counts as ints.
         */
        public String case_number;
        public String designer_number;
        public String engineering_number;
    }
}
