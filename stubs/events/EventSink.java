/* Stand-in for the event SDK's event callback; the caller implements it. */
package events;

import model.Event;

public interface EventSink {
    void onEvent(int code, Event event);

    void onError(int code, ErrorEvent error);
}
