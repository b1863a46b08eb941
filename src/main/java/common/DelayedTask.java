/*
 * Runnable that only clears the shared done flag; whoever posts it chooses the delay.
 */
package common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fallback of the continuous listener: when no gps fix has come for 1.8 s, clears done so that
 * network fixes are sent again.
 */
public final class DelayedTask implements Runnable {
    public final AtomicBoolean done;

    public DelayedTask(AtomicBoolean done) {
        this.done = done;
    }

    @Override
    public void run() {
        // Setting the value, rather than replacing the flag, keeps the listeners' shared
        // AtomicBoolean in effect.
        done.set(false);
    }
}
