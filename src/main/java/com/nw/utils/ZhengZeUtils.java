package com.nw.utils;

import java.math.BigDecimal;

public class ZhengZeUtils {

    /**
     * A money amount: digits with at most two decimals, no leading zeros, above zero. "12", "0.5"
     * and "12.34" pass; "", "0", "0.00", "012", "1.", ".5", "1.234" and "-1" do not.
     */
    public static boolean isPrice(String price) {
        return price != null && price.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?")
                && new BigDecimal(price).signum() > 0;
    }
}
