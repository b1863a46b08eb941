/*
 * Adapts Reply to a ReplySink. Success values pass straight through, and errors go out under
 * MethodResult's shared code.
 */
package results;

import app.bridge.Reply;

import channel.ReplySink;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reply that answers through the channel's sink.
 */
public final class ChannelReply implements Reply {
    public final int kind;
    public final ReplySink sink;

    public ChannelReply(int kind, ReplySink sink) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public void sendError(String message, HashMap<String, Object> data) {
        // The error code is always ERROR_CODE; the message and the data map go to the sink as
        // given.
        sink.error(MethodResult.ERROR_CODE, message, data);
    }

    @Override
    public void sendSuccess(Serializable value) {
        sink.success(value);
    }
}
