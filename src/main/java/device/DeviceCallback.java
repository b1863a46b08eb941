package device;

import kotlin.jvm.functions.Function1;

/**
 * Receives each location map of the continuous listener; the caller hands it in.
 */
public interface DeviceCallback extends Function1 {
}
