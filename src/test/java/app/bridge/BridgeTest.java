/*
 * Checks the two bridge MethodCall implementations. MapMethodCall reads its method and arguments
 * from a map and records replies into a list. MethodCallAdapter wraps a channel call and answers
 * through a sink.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import channel.MethodCall;
import testing.RecordingResult;

public class BridgeTest {
    @Test
    public void mapMethodCallRecordsItsReply() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("method", "share");
        arguments.put("text", "hi");
        // A key that is present with a null value still counts as a transaction id, as the
        // assertion below shows.
        arguments.put("transactionId", null);
        MapMethodCall call = new MapMethodCall(arguments, false);
        HashMap<String, Object> data = new HashMap<>(Map.of("reason", "denied"));
        ArrayList<Object> list = new ArrayList<>();

        call.getResult().sendSuccess("done");
        // Appends a map holding the recorded success value under result.
        call.addSuccessResult(list);
        call.getResult().sendError("failed", data);
        // Appends a map under error holding code, message and data, with data as the same map that
        // was sent.
        call.addErrorResult(list);
        // The legacy call answers too, but its add calls leave the list unchanged, so the list
        // ends with just the first call's two entries.
        MapMethodCall legacy = new MapMethodCall(new HashMap<>(), true);
        legacy.getResult().sendSuccess("done");
        legacy.addSuccessResult(list);
        legacy.addErrorResult(list);

        assertEquals("share", call.getMethod());
        assertEquals("hi", call.getArgument("text"));
        assertTrue(call.hasTransactionId());
        assertFalse(legacy.hasTransactionId());
        assertFalse(call.isLegacy());
        assertEquals(List.of(Map.of("result", "done"),
                Map.of("error", Map.of("code", "ERROR", "message", "failed", "data", data))), list);
    }

    @Test
    public void methodCallAdapterAnswersThroughTheSink() {
        RecordingResult sink = new RecordingResult();
        MethodCallAdapter call = new MethodCallAdapter(
                new MethodCall("share", Map.of("text", "hi", "transactionId", "t1")), sink);

        call.getResult().sendSuccess("done");
        // A null data map reaches the sink as null details.
        call.getResult().sendError("failed", null);

        assertEquals("share", call.getMethod());
        assertEquals("hi", call.getArgument("text"));
        assertTrue(call.hasTransactionId());
        assertFalse(call.isLegacy());
        assertEquals(List.of("success:done", "error:ERROR:failed:null"), sink.answers);
    }
}
