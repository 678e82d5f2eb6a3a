/*
 * Holds one page of case summaries, with paging counters and a list of ListBean entries.
 */
package com.nw.entity.company.companycase;

import java.util.List;

public class CaseListResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        /**
         * Paging values are plain fields that no code keeps consistent with list's size.
         */
        public int totalPage;
        public boolean lastPage;
        public int totalRow;
        public int pageNumber;
        public boolean firstPage;
        public int pageSize;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String name;
            public int pageviews;
            public String picture;
            public String designer_name;
            public String designer_avatar;
            public String style;
            public String unit_type;
            /**
             * An int, unlike the String designer_id in CaseInfoResp.
             */
            public int designer_id;
            public String acreage;
        }
    }
}
