package com.nw.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtils {

    /** The value with two decimals, rounded half up: 3.456 gives "3.46", 3 gives "3.00". */
    public static String getTwoDecimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
