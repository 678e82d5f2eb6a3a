/*
 * Holds a list of site history entries, each with a picture, an owner evaluation, a timestamp and
 * a site name.
 */
package com.nw.entity.company.engineering;

import java.util.List;

public class HistorySiteResp {

    public boolean success;
    public String msg;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        /**
         * store_id and user_id are Strings, while engineering_id is an int.
         */
        public String store_id;
        public String user_id;
        public int engineering_id;
        /**
         * An int, while SiteCodeEntity entries keep id as a String, so matching the two needs a
         * conversion.
         */
        public int site_code;
        public String picture;
        public String owner_evaluation;
        public String crt_at;
        public String siteName;
    }
}
