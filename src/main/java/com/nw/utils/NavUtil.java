package com.nw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * Opens driving navigation in a map app through its URI scheme. Coordinates are GCJ-02 (AMap's).
 */
public class NavUtil {

    /** AMap (Gaode): a route from origin to destination, destName as the destination's label. */
    public static void startGaodeNavi(Context context, LatLng origin, LatLng destination, String destName) {
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&slat=" + origin.latitude + "&slon=" + origin.longitude + "&sname=" + Uri.encode("我的位置")
                + "&dlat=" + destination.latitude + "&dlon=" + destination.longitude
                + "&dname=" + Uri.encode(destName == null ? "" : destName) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Baidu Maps: a driving route from origin (originName) to destination (destName). */
    public static void startNative_Baidu(Context context, LatLng origin, LatLng destination, String originName, String destName) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode("name:" + (originName == null ? "我的位置" : originName)
                + "|latlng:" + origin.latitude + "," + origin.longitude)
                + "&destination=" + Uri.encode("name:" + (destName == null ? "" : destName)
                + "|latlng:" + destination.latitude + "," + destination.longitude)
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
