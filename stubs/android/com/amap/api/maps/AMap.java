// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): the map controller of
// a MapView. It keeps the camera position, applies camera moves and drags and reports them to the
// camera listener, and with my-location on moves the camera to the device's last known position
// (Android's location service) and reports it.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMapTouchListener onMapTouchListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.invalidate();
        main.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(camera);
                onCameraChangeListener.onCameraChangeFinish(camera);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Removes the overlays; the stand-in draws none besides its centre mark. */
    public void clear(boolean keepMyLocationOverlay) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            // after the caller has set its listeners, as the real map locates asynchronously
            main.post(this::locate);
        }
    }

    private void locate() {
        Location location = lastKnownLocation(view.getContext());
        if (location == null) {
            return;
        }
        if (myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        return null;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    /** A drag on the view: the map follows the finger; lifting it ends the camera change. */
    void onTouch(MotionEvent event, float dx, float dy) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            double perPixel = Projection.degreesPerPixel(camera.zoom);
            LatLng t = camera.target;
            camera = new CameraPosition(new LatLng(t.latitude + dy * perPixel * Math.cos(Math.toRadians(t.latitude)),
                    t.longitude - dx * perPixel), camera.zoom, camera.tilt, camera.bearing);
            view.invalidate();
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(camera);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }
}
