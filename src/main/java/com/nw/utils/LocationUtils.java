/*
 * Turns Android location fixes into AMapLocation results for an OnLocationListener. initLocation
 * fetches the LocationManager and calls start, which checks permissions, picks a provider and
 * registers for updates. Every fix, whether from the update stream or the last known one, goes
 * through deliver, which does the reverse geocoding on a new worker thread and posts the result
 * back through the main-thread handler. The running flag is set by start and cleared by stop, and
 * it is checked before the lookup and again before the listener call, so fixes arriving or
 * finishing after stop are dropped.
 */
package com.nw.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.Locale;

/**
 * The device's position from Android's location service (GPS when allowed and on, else the
 * network), handed on as AMapLocation with the place names the Geocoder finds for it. After
 * initLocation or start, fixes keep coming (the last known one first) until stop. Results come on
 * the main thread.
 */
public class LocationUtils {

    /**
     * Application context, so the helper keeps no reference to the activity it was built with.
     */
    private final Context context;
    private final OnLocationListener listener;
    /**
     * Main-looper handler that carries geocoded results and the cached last fix back to the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    /**
     * Read on the main thread, both in deliver and in the posted result callback.
     */
    private boolean running;
    /**
     * One listener instance, so removeUpdates in stop unregisters exactly what
     * requestLocationUpdates registered.
     */
    private final LocationListener locationListener = this::deliver;

    public LocationUtils(FragmentActivity activity, OnLocationListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    public void initLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    /**
     * Without a location permission: getLocationFail(12). With no usable provider on:
     * getLocationFail(13).
     */
    @SuppressLint("MissingPermission")
    public void start() {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough to go on; the fine permission only matters below, where it
        // decides whether GPS may be chosen.
        if (!fine && !coarse) {
            listener.getLocationFail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            return;
        }
        // start may be called without initLocation, so the manager is fetched here when still
        // missing.
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // GPS needs the fine permission and an enabled GPS provider, otherwise the network
        // provider is used if it is on; e.g. with only coarse permission and both providers on,
        // network is chosen.
        String provider = fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.getLocationFail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            return;
        }
        // Clears any earlier registration first, so repeated start calls leave a single active
        // one.
        stop();
        running = true;
        // At most one update every 2000 ms, with no minimum distance, delivered on the main
        // looper.
        locationManager.requestLocationUpdates(provider, 2000, 0, locationListener, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            // Posted rather than called directly, so the cached fix reaches the listener only
            // after start returns.
            handler.post(() -> deliver(last));
        }
    }

    public void stop() {
        running = false;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /** Looks up the place names off the main thread, then hands the fix on if still running. */
    private void deliver(Location location) {
        // Drops fixes that were queued before stop.
        if (!running) {
            return;
        }
        new Thread(() -> {
            // Built before the lookup, so a failed or empty geocode still delivers the bare
            // coordinates.
            AMapLocation aMapLocation = new AMapLocation(location);
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // At most one match is requested, and only that best match fills the place names.
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    aMapLocation.setCountry(address.getCountryName());
                    aMapLocation.setProvince(address.getAdminArea());
                    // City falls back to the sub-admin area when the locality is absent.
                    aMapLocation.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                    aMapLocation.setDistrict(address.getSubLocality());
                    aMapLocation.setStreet(address.getThoroughfare());
                    aMapLocation.setAddress(address.getAddressLine(0));
                }
            } catch (Exception e) {
                // Geocoder failures, such as having no network, are logged and the fix goes on
                // without place names.
                e.printStackTrace();
            }
            handler.post(() -> {
                // Checked again because stop may have run while the lookup was in progress.
                if (running) {
                    listener.getAMapLocation(aMapLocation);
                }
            });
        }).start();
    }

    public interface OnLocationListener {
        void getAMapLocation(AMapLocation aMapLocation);

        /**
         * Receives one of the two AMapLocation error constants used in start.
         */
        void getLocationFail(int errorCode);
    }
}
