// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): turns a point on the
// map view into a latitude/longitude (Web Mercator scale at the camera's zoom around its target).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double perPixel = degreesPerPixel(camera.zoom);
        double dx = point.x - map.view.getWidth() / 2.0;
        double dy = point.y - map.view.getHeight() / 2.0;
        double lat = camera.target.latitude - dy * perPixel * Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(lat, camera.target.longitude + dx * perPixel);
    }
}
