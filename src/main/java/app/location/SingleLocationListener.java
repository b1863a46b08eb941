/*
 * LocationListener for one location request, with two modes fixed by the constructor used. Mode 0
 * unregisters from its LocationManager on the first fix and passes that fix to
 * LocationUtils.deliverLocation. Mode 1 sends fixes straight to a DeviceCallback through
 * LocationUtils.sendLocation, using a shared done flag, a hold flag for network fixes and a
 * fallback Runnable rescheduled on the main handler. The three Object fields change type with the
 * mode, and onLocationChanged casts them to match.
 */
package app.location;

import common.DelayedTask;

import tasks.LocationTask;

import device.DeviceCallback;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLocationListener implements LocationListener {
    public final int mode; /* 0: normal, 1: custom */

    public final String provider;
    public final AtomicBoolean done;
    /**
     * Mode 0: the LocationManager to unregister from; mode 1: the AtomicBoolean that holds back
     * network fixes.
     */
    public final Object source;
    /**
     * Mode 0: the provider list; mode 1: the DeviceCallback that receives location maps.
     */
    public final Object payload;
    /**
     * Mode 0: the ResultHandler; mode 1: a DelayedTask used as the fallback Runnable.
     */
    public final Object fallback;

    /* Normal constructor */
    public SingleLocationListener(LocationManager source, String provider,
                                  ArrayList<String> payload, AtomicBoolean done,
                                  ResultHandler fallback) {
        this.mode = 0;
        this.provider = provider;
        this.done = done;
        this.source = source;
        this.payload = payload;
        this.fallback = fallback;
    }

    /* Custom constructor */
    public SingleLocationListener(String provider, AtomicBoolean done,
                                  AtomicBoolean holdNetworkFix,
                                  DeviceCallback callback,
                                  DelayedTask fallback) {
        this.mode = 1;
        this.provider = provider;
        this.done = done;
        this.source = holdNetworkFix;
        this.payload = callback;
        this.fallback = fallback;
    }

    @Override
    public void onLocationChanged(Location location) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(location, "location");
                /* Stop listening after the first fix and hand it on. */
                ((LocationManager) source).removeUpdates(this);

                // A network fix may still be delayed here when GPS is also among the providers.
                LocationUtils.deliverLocation(provider, (ArrayList) payload, done,
                        (ResultHandler) fallback, location);
            }
            break;

            default: {
                Intrinsics.checkNotNullParameter(location, "location");

                // Trace with the hold flag set and done clear: a first network fix queues a
                // delayed send, is not sent now, and the flag is cleared. A second network fix
                // finds both flags clear and is sent at once. Once a non-network fix sets done,
                // later network fixes are no longer sent directly.
                boolean isNetwork = this.provider.equals("network");
                boolean shouldSend = false;

                if (isNetwork) {
                    /* Network fix: while the flag is set, deliver again after 1.2 seconds. */
                    if (((AtomicBoolean) source).get()) {
                        LocationUtils.mainHandler.postDelayed(
                                new LocationTask(done, (DeviceCallback) payload, location, 5),
                                1200L);
                    }

                    if (!((AtomicBoolean) source).get()) {
                        if (!done.get()) {
                            shouldSend = true;
                        }
                    }

                    if (shouldSend) {
                        // Passing null skips the compare-and-set, so this path can deliver more
                        // than one fix.
                        LocationUtils.sendLocation(null, (DeviceCallback) payload, location);
                    }
                    ((AtomicBoolean) this.source).set(false);
                } else {
                    /* Other provider: mark done, clear the flag, restart the 1.8-second fallback timer and deliver now. */
                    done.set(true);
                    ((AtomicBoolean) source).set(false);
                    // Removing before posting leaves at most one pending fallback, counted from
                    // the latest fix.
                    LocationUtils.mainHandler.removeCallbacks((Runnable) fallback);
                    LocationUtils.mainHandler.postDelayed((Runnable) fallback, 1800L);
                    LocationUtils.sendLocation(null, (DeviceCallback) payload, location);
                }
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Provider enable and disable events only check that the argument is non-null, in both
        // modes; no state changes.
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(provider, "provider");
            }
            break;

            default: {
                Intrinsics.checkNotNullParameter(provider, "provider");
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(provider, "provider");
            }
            break;

            default: {
                Intrinsics.checkNotNullParameter(provider, "provider");
            }
        }
    }
}
