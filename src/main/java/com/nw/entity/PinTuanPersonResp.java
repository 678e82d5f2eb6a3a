/*
 * Holds a list of group-buy participant entries, each with an image, name, payment time, end time
 * and two counts.
 */
package com.nw.entity;

import java.util.List;

public class PinTuanPersonResp {

    public String msg;
    public Object page;
    public boolean success;
    /**
     * A list, not a single bean as in PinTuanDetailResp, and null unless set.
     */
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String img;
        public String name;
        public String pay_time;
        public String endTime;
        public int entry_bar;
        public int order_size;
    }
}
