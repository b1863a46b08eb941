/*
 * Test double for the channel result: tests compare its recorded answers with expected strings, in
 * call order.
 */
package testing;

import java.util.ArrayList;
import java.util.List;

import reply.ChannelResult;

/** A host result that records each answer as "success:", "error:" or "notImplemented". */
public final class RecordingResult implements ChannelResult {
    public final List<String> answers = new ArrayList<>();
    /**
     * Only successes store their raw value here, so indexes in values and answers line up only
     * when every answer was a success.
     */
    public final List<Object> values = new ArrayList<>();

    @Override
    public void success(Object result) {
        answers.add("success:" + result);
        values.add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answers.add("error:" + errorCode + ":" + errorMessage + ":" + errorDetails);
    }

    @Override
    public void notImplemented() {
        answers.add("notImplemented");
    }
}
