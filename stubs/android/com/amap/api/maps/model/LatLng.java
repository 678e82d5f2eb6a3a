// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): a latitude/longitude.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
