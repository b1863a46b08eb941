package device;

import functions.Callback;

/**
 * Receives each location map of the continuous listener; the caller hands it in.
 */
public interface DeviceCallback extends Callback {
}
