/* Stand-in for the Kotlin runtime's string concatenation helpers. */
package common;

public final class Strings {
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static String finish(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
