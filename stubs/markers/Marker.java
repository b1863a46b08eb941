/* Stand-in for the Kotlin runtime's marker interface of read-only collection types. */
package markers;

public interface Marker {
}
