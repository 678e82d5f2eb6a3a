/*
 * Preference key names for location and city, each prefixed with the app's package name.
 */
package com.nw.utils;

import com.nw.application.App;

public interface CacheKey {
    /**
     * These are computed on first use, so App.getContext() must already work then.
     */
    public static final String LAT = App.getContext().getPackageName() + ".lat";//当前纬度
    public static final String LON = App.getContext().getPackageName() + ".lon";//当前经度
    public static final String CITY_CODE = App.getContext().getPackageName() + ".city_code";
    public static final String CITY_NAME = App.getContext().getPackageName() + ".city_name";
}
