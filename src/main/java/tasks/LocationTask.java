/*
 * Runnable posted to deliver one location later. Depending on kind, it passes the fix to
 * LocationUtils.sendLocation with or without the shared flag.
 */
package tasks;

import app.location.LocationUtils;

import kotlin.jvm.functions.Function1;

import android.location.Location;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delayed delivery of a network fix. Kind 5 sends unless done has been set meanwhile; kind 6 sends
 * through the once-only flag.
 */
public final class LocationTask implements Runnable {
    public final AtomicBoolean done;
    public final Function1 callback;
    public final Location location;
    public final int kind;

    public LocationTask(AtomicBoolean done, Function1 callback, Location location, int kind) {
        this.done = done;
        this.callback = callback;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 5 checks done itself and then passes a null flag, so if done was set while this
        // task waited, nothing is sent.
        if (kind == 5) {
            if (!done.get()) {
                LocationUtils.sendLocation(null, callback, location);
            }
        } else {
            // Every other kind hands done itself to sendLocation, which applies the once-only
            // check.
            LocationUtils.sendLocation(done, callback, location);
        }
    }
}
