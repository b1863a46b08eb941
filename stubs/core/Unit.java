/* Stand-in for the Kotlin runtime's Unit: hands on to kotlin.Unit. */
package core;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
