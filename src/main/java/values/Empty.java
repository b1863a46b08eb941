/*
 * Stateless singleton marker; SwitchFunction kind 2 returns it.
 */
package values;

public final class Empty {
    public static final Empty INSTANCE = new Empty();
}
