/* Stand-in for the function interface of the callers that take one: apply maps an input to a value. */
package functions;

public interface SwitchFunction {
    Object apply(Object input);
}
