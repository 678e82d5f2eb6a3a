package com.nw.utils;

import android.content.res.Resources;

public class NotchScreenUtil {

    /**
     * The status bar height in dp (e.g. 24), from the system resources, so it needs no Context and
     * works during class initialisation.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Math.round(res.getDimensionPixelSize(id) / res.getDisplayMetrics().density) : 0;
    }
}
