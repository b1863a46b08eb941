/* Stand-in for the context-compat helper: hands on to the platform's Context. */
package common;

import android.content.Context;
import android.os.Process;

import java.util.concurrent.Executor;

public final class PermissionUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Executor getMainExecutor(Context context) {
        // ContextCompat also works below API 28; this stub needs API 28.
        return context.getMainExecutor();
    }
}
