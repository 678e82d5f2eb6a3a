package com.nw.entity.pay;

import java.util.Map;

/**
 * Alipay's payV2 answer, read from its map: resultStatus ("9000" paid, "8000" pending, "6001"
 * cancelled, anything else failed) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
