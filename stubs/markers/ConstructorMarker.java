/* Stand-in for the Kotlin runtime's marker parameter of synthetic constructors. */
package markers;

public final class ConstructorMarker {
}
