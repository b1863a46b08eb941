/*
 * Abstract bridge call. Subclasses supply the lookups, and isLegacy stays false unless a subclass
 * overrides it.
 */
package support;

import app.bridge.Reply;

/**
 * A bridge call: its method, its arguments and the Reply that answers it.
 */
public abstract class MethodCall {
    public abstract Object getArgument(String key);

    public abstract String getMethod();

    public abstract Reply getResult();

    public abstract boolean hasTransactionId();

    public boolean isLegacy() {
        return false;
    }
}
