/*
 * Holds one page of customer records, Serializable at every nesting level so a full page can be
 * written as one object.
 */
package com.nw.entity.company.customer;

import java.io.Serializable;
import java.util.List;

public class CustomerRecordResp implements Serializable {

    public boolean success;
    public String msg;
    public DataBean data;
    /**
     * Serializing fails with NotSerializableException if page holds a non-Serializable value.
     */
    public Object page;

    public static class DataBean implements Serializable {

        public int totalPage;
        public boolean lastPage;
        public int totalRow;
        public int pageNumber;
        public boolean firstPage;
        public int pageSize;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public int id;
            /**
             * type and status are ints whose values carry no meaning in this class.
             */
            public int type;
            public String name;
            public String phone;
            public String company_name;
            public String address_name;
            public String remarks;
            public String crt_at;
            public int master_id;
            public int status;
        }
    }
}
