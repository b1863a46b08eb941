/*
 * Receives a possibly null single location result and forwards a non-null one to
 * LocationUtils.deliverLocation. It passes along the provider name, provider list, shared
 * completion flag and callback captured at construction.
 */
package app.location;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class LocationConsumer implements Consumer<Location> {
    public final AtomicBoolean completed;
    public final String provider;
    public final ArrayList providers;
    public final ResultHandler callback;

    public LocationConsumer(String provider, ArrayList providers, AtomicBoolean completed, ResultHandler callback) {
        this.provider = provider;
        this.providers = providers;
        this.completed = completed;
        this.callback = callback;
    }

    @Override
    public void accept(Location location) {
        // A null location means no fix was obtained; nothing is sent and the shared flag stays
        // unset, so another source can still deliver.
        if (location != null) {
            final String providerName = this.provider;
            // Throws NullPointerException if the consumer was built with a null provider.
            Intrinsics.checkNotNull(providerName);
            LocationUtils.deliverLocation(providerName, this.providers, this.completed, this.callback, location);
        }
    }
}
