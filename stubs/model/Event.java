/* Stand-in for the event SDK's event. */
package model;

public class Event {
}
