/* Stand-in for the Kotlin runtime's one-argument function type. */
package functions;

public interface Callback {
    Object invoke(Object value);
}
