/*
 * Holds a payment reply: the top-level success flag and message, with the payment result nested
 * under data.zfbPay, where body is the only String field and the rest are typed loosely as Object.
 */
package com.nw.entity.pay;

public class AliPayResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public ZfbPayBean zfbPay;

        public static class ZfbPayBean {

            public boolean success;
            public Object code;
            public Object msg;
            public Object subCode;
            public Object subMsg;
            public String body;
            public Object sellerId;
            public Object tradeNo;
            public Object outTradeNo;
            public Object totalAmount;
            public Object params;
            public Object errorCode;
        }
    }
}
