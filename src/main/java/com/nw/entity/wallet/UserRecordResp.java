/*
 * Holds the reply of a paged request for wallet records. data carries the paging counters, and
 * each ListBean row has a change amount, reason and type, a creation time and a status.
 */
package com.nw.entity.wallet;

import java.util.List;

public class UserRecordResp {

    public DataBean data;
    public Object page;
    public boolean success;
    public String msg;

    public static class DataBean {

        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public int pageSize;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {

            public String change_amount;
            public String change_reason;
            public int change_type;
            public String create_at;
            public int id;
            public int status;
            public String value1;
        }
    }
}
