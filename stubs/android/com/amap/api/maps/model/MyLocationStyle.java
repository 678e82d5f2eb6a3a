// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): how the map shows
// the device position; with LOCATION_TYPE_LOCATE it moves the camera there once.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
