package com.nw.entity.wallet;

import com.nw.entity.BaseEntity;

import java.util.List;

/**
 * Bank card list. Unlike the paged responses, data is a plain list, and the status fields come
 * from BaseEntity.
 */
public class BankListResp extends BaseEntity{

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
