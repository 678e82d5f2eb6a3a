package com.nw.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order from the server; data.wxPay holds the fields of the PayReq sent to WeChat.
 */
public class WxPayResp {

    public boolean success;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public WxPayBean wxPay;

        public static class WxPayBean {

            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String timestamp;
            @SerializedName("package")
            public String packageX;
            public String sign;
        }
    }
}
