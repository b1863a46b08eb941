/* Stand-in for the Kotlin runtime's listOf(element): hands on to the JDK. */
package support;

import java.util.Collections;
import java.util.List;

public final class Lists {
    public static List<Object> singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
