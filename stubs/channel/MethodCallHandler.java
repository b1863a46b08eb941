/* Stand-in for the method-channel host's handler interface: the host calls onMethodCall. */
package channel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
