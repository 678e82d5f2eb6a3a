// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from) {
                // The zoom is used unchanged in this stub, unlike AMap, which keeps it within the
                // map's minimum and maximum zoom levels.
                return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from) {
                return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from) {
                return position;
            }
        };
    }
}
