/* Stand-in for the tracing helper: hands on to android.os.Trace. */
package support;

import android.os.Trace;

public final class TraceUtils {
    /** The platform rejects section names longer than this. */
    public static final int MAX_SECTION_NAME_LENGTH = 127;

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    public static String sectionName(String name) {
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}
