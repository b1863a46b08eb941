/* Stand-in for the method-channel host's call: a method name and its argument map. */
package channel;

import java.util.Map;

public class CallData {
    public final String method;
    public final Object arguments;

    public CallData(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object getArgument(String key) {
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }

    public boolean hasArgument(String key) {
        return arguments != null && ((Map<?, ?>) arguments).containsKey(key);
    }
}
