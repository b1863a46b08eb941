/*
 * Static one-line wrappers around Android 11 (API level 30) framework calls for window-insets
 * animation, inset building and SDK extension lookup.
 */
package app.location;

import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;

public abstract class ApiHelper {
    public static void clearWindowInsetsAnimationCallback(View v) {
        // Passing null removes any window-insets animation callback set on the view.
        v.setWindowInsetsAnimationCallback(null);
    }

    public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static int getSdkExtensionVersion() {
        // Reports the extension level available for the R platform release.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
