/*
 * Runs LocationUtils inside a Robolectric activity and records what reaches its
 * OnLocationListener, with fixes in one list and error codes in another. One test starts location
 * without permission and expects a single permission error. The other takes a
 * ShadowLocationManager from gpsOn(), feeds simulated fixes, and checks that one fix arrives
 * before stop() and none after.
 */
package com.nw.utils;

import static android.os.Looper.getMainLooper;
import static com.nw.ApiTestBase.gpsFix;
import static com.nw.ApiTestBase.gpsOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** The home screen's city and coordinates come from the device's position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilsTest {

    private final List<AMapLocation> fixes = new ArrayList<>();
    private final List<Integer> fails = new ArrayList<>();
    private final LocationUtils.OnLocationListener listener = new LocationUtils.OnLocationListener() {
        @Override
        public void getAMapLocation(AMapLocation aMapLocation) {
            fixes.add(aMapLocation);
        }

        @Override
        public void getLocationFail(int errorCode) {
            fails.add(errorCode);
        }
    };

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
     * callbacks posted there run. It returns once n fixes have arrived, so a caller expecting no
     * new fix waits the full time.
     */
    private void awaitFixes(int n) throws InterruptedException {
        for (int i = 0; i < 500 && fixes.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void withoutPermissionReportsFailure() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Without a granted permission, initLocation reports through getLocationFail exactly once,
        // with the permission error code.
        new LocationUtils(activity, listener).initLocation();
        assertEquals(List.of(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION), fails);
    }

    @Test
    public void handsOnDeviceFixesUntilStopped() throws Exception {
        ShadowLocationManager gps = gpsOn();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationUtils utils = new LocationUtils(activity, listener);
        utils.initLocation();
        gps.simulateLocation(gpsFix(39.9042, 116.4074));
        awaitFixes(1);
        assertEquals(1, fixes.size());
        // The 1e-9 tolerance means the simulated coordinates must reach the listener unchanged.
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(116.4074, fixes.get(0).getLongitude(), 1e-9);
        utils.stop();
        gps.simulateLocation(gpsFix(31.23, 121.47));
        // The full wait runs out here, and the count staying at 1 shows that stop() ended delivery
        // of device updates.
        awaitFixes(2);
        assertEquals(1, fixes.size());
        assertTrue(fails.isEmpty());
    }
}
