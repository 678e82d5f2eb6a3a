// Stand-in for AMap search (com.amap.api:search; a server): geocodes a place name and
// reverse-geocodes a point over the stand-in's PlaceList; results reach the listener on the main
// thread after the call, as from the SDK.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PlaceList.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Every result here carries code 1000 (PlaceList.OK), even an empty one, unlike the SDK, which
 * passes an error code to the listener when a search fails.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** Beyond this distance from every known place a point gets an empty address. */
    private static final double KNOWN_AREA_METERS = 100000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored here, while the SDK uses it to set up its searches.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        String name = query.getLocationName();
        final List<GeocodeAddress> found = new ArrayList<>();
        for (Place p : PlaceList.PLACES) {
            String full = p.area() + p.address + p.name;
            if (p.inCity(query.getCity()) && name != null && !name.isEmpty()
                    && (full.contains(name) || name.contains(p.name))) {
                found.add(new GeocodeAddress(full, p.point()));
            }
        }
        PlaceList.deliver(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(query, found), PlaceList.OK);
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place p : PlaceList.PLACES) {
            double d = p.metersTo(point.getLatitude(), point.getLongitude());
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        final RegeocodeAddress address;
        if (nearest == null || best > KNOWN_AREA_METERS) {
            address = new RegeocodeAddress("", "", "", "", "", "");
        } else {
            String area = nearest.area();
            address = new RegeocodeAddress(best <= query.getRadius() ? area + nearest.name : area,
                    nearest.province, nearest.city, nearest.district, nearest.township, nearest.adCode);
        }
        PlaceList.deliver(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), PlaceList.OK);
            }
        });
    }
}
