/* Stand-in for the transport library's priority enum. */
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
