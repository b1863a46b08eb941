/* Stand-in for the method-channel host's call under another name; it is a CallData. */
package channel;

public class MethodCall extends CallData {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
