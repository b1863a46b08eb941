/* Stand-in for the event SDK's error event. */
package events;

public class ErrorEvent {
}
