/*
 * Shared location delivery for listeners and consumers. Fixes go through deliverLocation, which
 * may hold back a network fix, and then through sendLocation, which uses a shared AtomicBoolean so
 * that only one fix per request reaches the callback. A Location is converted into a map of named
 * fields, with extra accuracy fields on Android 8.0 and later, and delayed work is posted on a
 * main-thread Handler.
 */
package app.location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import tasks.LocationTask;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class LocationUtils {
    public static final ArrayList listeners = new ArrayList<>();
    /**
     * Main-looper handler; delayed deliveries and fallback timers from the listeners run on the
     * main thread through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static LocationManager locationManager;

    public static final void deliverLocation(String provider,
                                             ArrayList<String> providers,
                                             AtomicBoolean completed,
                                             ResultHandler callback,
                                             Location location) {
        // Both conditions are needed: the fix came from "network" and "gps" is among the requested
        // providers. With providers ["gps","network"], a network fix is queued for 1200 ms instead
        // of sent; with ["network"] alone it is sent at once.
        if (Intrinsics.areEqual(provider, "network") && providers.contains("gps")) {
            /* Network fix while GPS is also in the list: deliver after 1.2 seconds. */
            mainHandler.postDelayed(new LocationTask(completed, callback, location, 6),
                    1200L);
        } else {
            /* Otherwise deliver right away. */
            sendLocation(completed, callback, location);
        }
    }

    /**
     * A null flag means always send. Otherwise compareAndSet lets exactly one caller move it from
     * false to true: with two listeners sharing one flag, the first call delivers and the second
     * returns with nothing sent. The flag is never reset here.
     */
    public static final void sendLocation(AtomicBoolean flag, Function1 callback, Location location) {
        if (flag == null || flag.compareAndSet(false, true)) {
            boolean isMocked;
            // Mock state comes from the older method first and is replaced by isMock on Android 12
            // and later.
            isMocked = location.isFromMockProvider();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isMocked = location.isMock();
            }

            Map<String, Object> result;

            // Android 8.0 and later add headingAccuracy, altitudeAccuracy and speedAccuracy,
            // giving 11 keys; older releases send only the 8 common keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Pair[] pairs = new Pair[11];
                Double latitude = location.getLatitude();
                pairs[0] = new Pair("latitude", latitude);

                Double longitude = location.getLongitude();
                pairs[1] = new Pair("longitude", longitude);

                Float headingAccuracy = location.getBearingAccuracyDegrees();
                pairs[2] = new Pair("headingAccuracy", headingAccuracy);

                Float altitudeAccuracy = location.getVerticalAccuracyMeters();
                pairs[3] = new Pair("altitudeAccuracy", altitudeAccuracy);

                Long timestamp = location.getTime();
                pairs[4] = new Pair("timestamp", timestamp);

                Float accuracy = location.getAccuracy();
                Pair accuracyPair = new Pair("accuracy", accuracy);

                Double altitude = location.getAltitude();
                Pair altitudePair = new Pair("altitude", altitude);

                float heading = location.getBearing();
                Pair headingPair = new Pair("heading", heading);

                float speed = location.getSpeed();
                Pair speedPair = new Pair("speed", speed);

                float speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
                Pair speedAccuracyPair = new Pair("speedAccuracy", speedAccuracy);
                Boolean mocked = isMocked;
                Pair mockedPair = new Pair("isMocked", mocked);
                pairs[5] = accuracyPair;
                pairs[6] = altitudePair;
                pairs[7] = headingPair;
                pairs[8] = speedPair;
                pairs[9] = speedAccuracyPair;
                pairs[10] = mockedPair;
                // mapOf keeps pair order, so keys appear as placed in the array: latitude,
                // longitude, headingAccuracy, altitudeAccuracy, timestamp, then the rest.
                result = MapsKt.mapOf(pairs);
            } else {
                Pair[] pairs = new Pair[8];
                double latitude = location.getLatitude();
                Pair latitudePair = new Pair("latitude", latitude);

                double longitude = location.getLongitude();
                Pair longitudePair = new Pair("longitude", longitude);

                long timestamp = location.getTime();
                Pair timestampPair = new Pair("timestamp", timestamp);

                float accuracy = location.getAccuracy();
                Pair accuracyPair = new Pair("accuracy", accuracy);

                double altitude = location.getAltitude();
                Pair altitudePair = new Pair("altitude", altitude);

                float heading = location.getBearing();
                Pair headingPair = new Pair("heading", heading);

                float speed = location.getSpeed();
                Pair speedPair = new Pair("speed", speed);
                Boolean mocked = isMocked;
                Pair mockedPair = new Pair("isMocked", mocked);
                pairs[0] = latitudePair;
                pairs[1] = longitudePair;
                pairs[2] = timestampPair;
                pairs[3] = accuracyPair;
                pairs[4] = altitudePair;
                pairs[5] = headingPair;
                pairs[6] = speedPair;
                pairs[7] = mockedPair;
                result = MapsKt.mapOf(pairs);
            }
            // The callback runs on the calling thread, which may be the main thread when reached
            // through a delayed post.
            callback.invoke(result);
        }
    }
}
