/*
 * Holds one page of system messages, with paging counters and a list of messages in DataBean.
 */
package com.nw.entity;

import java.util.List;

public class SystemMessageEntity {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int pageNumber;
        public int totalPage;
        public boolean firstPage;
        public boolean lastPage;
        public int totalRow;
        public int pageSize;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public int user_id;
            public String title;
            public String content;
            public String publish_time;
            /**
             * An int flag, 0 when unset, which is indistinguishable from an explicit 0.
             */
            public int read_status;
            /**
             * A free-form String with no structure enforced here.
             */
            public String extend;
        }
    }
}
