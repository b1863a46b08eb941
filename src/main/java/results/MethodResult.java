/*
 * Reply that keeps the last answer in public fields instead of sending it, so a caller can inspect
 * it afterwards.
 */
package results;

import app.bridge.Reply;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reply that records what is sent, for MapMethodCall to read back.
 */
public final class MethodResult implements Reply {
    /**
     * Shared error code, also used by ChannelReply and PostTask.
     */
    public static final String ERROR_CODE = "ERROR";

    public Object code;
    public Object message;
    public Object data;
    public Object value;

    @Override
    public void sendError(String message, HashMap<String, Object> data) {
        // Only the error path sets code. A success leaves code, message and data untouched, and a
        // later call overwrites earlier values.
        this.code = ERROR_CODE;
        this.message = message;
        this.data = data;
    }

    @Override
    public void sendSuccess(Serializable value) {
        this.value = value;
    }
}
