/*
 * One callback that takes a code and a serializable payload.
 */
package app.callback.dispatch;

import java.io.Serializable;

/**
 * Receives the deferred callbacks that DispatchRunnable case 0 delivers.
 */
public interface Dispatcher {
    void dispatch(int what, Serializable data);
}
