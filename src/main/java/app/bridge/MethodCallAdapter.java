/*
 * Presents a channel request as a MethodCall, reading arguments and the method name from the
 * request and answering through a ChannelReply that wraps the given sink.
 */
package app.bridge;

import support.MethodCall;

import channel.CallData;
import channel.ReplySink;

import results.ChannelReply;

public final class MethodCallAdapter extends MethodCall {
    public final CallData request;
    public final ChannelReply result;

    public MethodCallAdapter(CallData request, ReplySink reply) {
        this.request = request;
        // The reply object is built once per adapter, so every getResult call returns the same
        // instance.
        this.result = new ChannelReply(11, reply);
    }

    @Override
    public Object getArgument(String key) {
        return request.getArgument(key);
    }

    @Override
    public String getMethod() {
        return request.method;
    }

    @Override
    public Reply getResult() {
        return result;
    }

    @Override
    public boolean hasTransactionId() {
        return request.hasArgument("transactionId");
    }
}
