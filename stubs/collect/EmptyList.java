/* Stand-in for the Kotlin runtime's empty list: hands on to the JDK's. */
package collect;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    public static final List<Object> INSTANCE = Collections.emptyList();
}
