/*
 * Tests ObservableLocation by giving it a proxy FusedLocationProviderClient whose answers the test
 * controls, and collecting every posted LocationState through observeForever. The proxy records
 * the callback of the current request and the displacement of each request; deliver() pushes a
 * location through that callback and drains the main looper. The tests show that a single location
 * is the first update, after which updates are removed; that watching posts the last known
 * location before live updates until stopped; and that each accuracy level sets the request's
 * displacement.
 */
package ir.telvotec.vms.psa.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;

import ir.telvotec.vms.model.LocationState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObservableLocationTest {

    final Application app = RuntimeEnvironment.getApplication();
    final ObservableLocation observable = new ObservableLocation();
    final List<LocationState> posted = new ArrayList<>();
    /** What the test double of the fused client was asked: the displacement of each request. */
    final List<Float> displacements = new ArrayList<>();
    /**
     * The callback of the current request; it is null again after a removal, so a null here shows
     * that updates were removed with that same callback.
     */
    LocationCallback callback;
    /**
     * Null unless a test sets it, so getLastLocation then answers null.
     */
    Location lastKnown;

    static Location location(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The fused location client of Play services, which cannot deliver locations under Robolectric. */
    @Before
    public void setUp() {
        // A dynamic proxy works here because the client type is an interface.
        observable.setGooglePlayServicesLocationClient((FusedLocationProviderClient) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates":
                            // Records each request's smallest displacement in call order and keeps
                            // its callback for deliver().
                            displacements.add(((LocationRequest) args[0]).getSmallestDisplacement());
                            callback = (LocationCallback) args[1];
                            return Tasks.forResult(null);
                        case "removeLocationUpdates":
                            // Only clears the callback when the one removed is the one registered.
                            if (args[0] == callback) callback = null;
                            return Tasks.forResult(null);
                        case "getLastLocation":
                            return Tasks.forResult(lastKnown);
                        default:
                            // Any other client method fails the test loudly.
                            throw new UnsupportedOperationException(method.getName());
                    }
                }));
        // observeForever needs no lifecycle owner, so every post is collected.
        observable.observeForever(posted::add);
    }

    void deliver(Location location) {
        callback.onLocationResult(LocationResult.create(List.of(location)));
        // Posts reach the observer on the main looper, so it is drained after each location.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSingleLocationIsTheFirstUpdateThenUpdatesStop() {
        observable.getSingleLocation(app, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is posted before a fix arrives; lastKnown is null in this test.
        assertTrue(posted.isEmpty());

        Location fresh = location(35.7, 51.4);
        deliver(fresh);
        assertEquals(1, posted.size());
        assertSame(fresh, posted.get(0).getLocation());
        assertFalse(posted.get(0).isLastKnown());
        // After the first fix the request was removed, so no more updates can arrive.
        assertNull(callback);
    }

    @Test
    public void watchingPostsTheLastKnownThenEveryUpdateUntilStopped() {
        lastKnown = location(35.6, 51.3);
        observable.startLocationUpdates(app, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The last known location is posted first and flagged as last known.
        assertSame(lastKnown, posted.get(0).getLocation());
        assertTrue(posted.get(0).isLastKnown());

        deliver(location(35.7, 51.4));
        deliver(location(35.8, 51.5));
        // One last known location plus two live updates make three posts.
        assertEquals(3, posted.size());
        assertFalse(posted.get(2).isLastKnown());

        observable.stopLocationUpdates();
        assertNull(callback);
    }

    @Test
    public void theAccuracyLevelSetsTheDisplacementEachTime() {
        observable.startLocationUpdates(app, 0);
        observable.applyAccuracy(app, 3);
        observable.getSingleLocation(app, 2);
        observable.applyAccuracy(app, 9);
        // Each call issues a new request, so there are four entries in call order: level 0 gives
        // 1, level 3 gives 3000, level 2 gives 1000 and level 9 gives 10.
        assertEquals(List.of(1f, 3000f, 1000f, 10f), displacements);
    }
}
