/*
 * Holds one page of designer summaries, with paging counters and a list of ListBean entries.
 */
package com.nw.entity.company.designer;

import java.util.List;

public class DesignerListResp {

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
             * id is an int, while designer_id below is a String; the two are separate fields.
             */
            public int id;
            public String working_time;
            public String good_style;
            public String real_name;
            public String logo;
            public String cover;
            public String designer_id;
        }
    }
}
