/*
 * One global mutable Activity reference, shared across the code.
 */
package common;

import android.app.Activity;

/**
 * The host's current Activity, set by the host; null while there is none.
 */
public final class AppState {
    public static Activity current;
}
