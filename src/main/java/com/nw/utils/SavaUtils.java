/*
 * Stores and reads the last latitude, longitude, city code and city name through CacheUtils under
 * fixed CacheKey keys, each access going through the application context.
 */
package com.nw.utils;

import com.nw.application.App;

import java.math.BigDecimal;

public class SavaUtils {

    public static double getLat() {
        Object asObject = CacheUtils.get(App.getContext()).getAsObject(CacheKey.LAT);
        // If nothing has been stored yet, 0.0 is returned, so the caller can't tell a missing
        // coordinate from a real 0.0.
        return asObject == null ? 0.0 : (Double) asObject;
    }

    public static void saveLat(double lat) {
        // Rounds to 6 decimal places before storing, with halves rounded down; for example,
        // 30.1234567 is stored as 30.123457. new BigDecimal(double) takes the exact binary value,
        // so an exact half is rare.
        CacheUtils.get(App.getContext()).put(CacheKey.LAT, new BigDecimal(lat).setScale(6, BigDecimal.ROUND_HALF_DOWN).doubleValue());
    }

    public static double getLon() {
        Object asObject = CacheUtils.get(App.getContext()).getAsObject(CacheKey.LON);
        return asObject == null ? 0.0 : (Double) asObject;
    }

    public static void saveLon(double lon) {
        CacheUtils.get(App.getContext()).put(CacheKey.LON, new BigDecimal(lon).setScale(6, BigDecimal.ROUND_HALF_DOWN).doubleValue());
    }

    public static String getCityId() {
        return CacheUtils.get(App.getContext()).getAsString(CacheKey.CITY_CODE);
    }

    public static void saveCityId(String code) {
        CacheUtils.get(App.getContext()).put(CacheKey.CITY_CODE, code);
    }

    public static String getCityName() {
        return CacheUtils.get(App.getContext()).getAsString(CacheKey.CITY_NAME);
    }

    public static void saveCityName(String code) {
        CacheUtils.get(App.getContext()).put(CacheKey.CITY_NAME, code);
    }
}
