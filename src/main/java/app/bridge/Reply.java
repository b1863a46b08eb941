/*
 * Callback pair through which a call reports either an error with extra data or a serializable
 * success value.
 */
package app.bridge;

import java.io.Serializable;
import java.util.HashMap;

public interface Reply {
    void sendError(String message, HashMap<String, Object> data);

    void sendSuccess(Serializable data);
}
