package com.nw.activity;

import java.util.Comparator;

/**
 * Orders footprint groups by their crt_at text, newest first. Equal texts compare as 0, so they
 * share one key.
 */
public class MyComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return o2.compareTo(o1);
    }
}
