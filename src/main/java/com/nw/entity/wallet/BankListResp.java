package com.nw.entity.wallet;

import java.util.List;

/**
 * Bank card list. Unlike the paged responses, data is a plain list. Not a BaseEntity: Gson refuses
 * a class whose data field hides its superclass's.
 */
public class BankListResp {

    public boolean success;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String bank_card;
        public String bank_name;
        public String id;
        public String publish_time;
        public int user_id;
        public String user_name;
    }
}
