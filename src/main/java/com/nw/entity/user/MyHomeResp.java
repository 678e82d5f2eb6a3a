/*
 * Holds one page of entries, each with picture, name, id, a numeric status and its status_name
 * text.
 */
package com.nw.entity.user;

import java.util.List;

public class MyHomeResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int pageSize;
        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * name : 我
             * id : 122
             * status : 0
             * status_name : 未知
             */

            public String picture;
            public String name;
            public int id;
            /**
             * status pairs with status_name, so the text label arrives ready to show without
             * mapping the number.
             */
            public int status;
            public String status_name;
        }
    }
}
