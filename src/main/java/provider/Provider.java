/*
 * Eager singleton whose get() returns the very instance it is called on.
 */
package provider;

/**
 * Process-wide provider; get() hands out the one shared instance.
 */
public final class Provider {
    public static final Provider instance = new Provider();

    public Provider get() {
        return this;
    }
}
