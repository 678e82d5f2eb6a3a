package com.nw.utils;

import android.text.InputFilter;

public class CommonUtils {

    /**
     * The number of stars to show (1-5) for a rating: below 1 shows 1, above 5 shows 5.
     */
    public static int getStar(int star) {
        return Math.max(1, Math.min(5, star));
    }

    /**
     * Money input: a "." typed into an empty field becomes "0.", and once there are two decimals,
     * input at or after the dot is dropped (input before the dot still goes in).
     */
    public static InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        if (dest.length() == 0 && source.toString().equals(".")) {
            return "0.";
        }
        String[] str = dest.toString().split("\\.");
        if (str.length > 1 && str[1].length() == 2 && dest.length() - dstart < 3) {
            return "";
        }
        return null;
    };
}
