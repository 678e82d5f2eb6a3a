/*
 * Holds one page of engineering project summaries, with paging counters and a list of ListBean
 * entries.
 */
package com.nw.entity.company.engineering;

import java.util.List;

public class EngineeringListResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int totalPage;
        public boolean lastPage;
        public int totalRow;
        public int pageNumber;
        public boolean firstPage;
        public int pageSize;
        public List<ListBean> list;

        public static class ListBean {

            /**
             * id is a String, while store_id is an int.
             */
            public String id;
            public String picture;
            public String name;
            public int store_id;
            public String appraisal_evaluation;
            public String comment_content;
            /**
             * score is a String, so it must be parsed before comparison; e_time is also kept as a
             * String.
             */
            public String score;
            public String e_time;
            /**
             * status_name and status are separate fields; nothing here keeps them matched.
             */
            public String status_name;
            public int status;
            public String logo;
            public String designer_name;
        }
    }
}
