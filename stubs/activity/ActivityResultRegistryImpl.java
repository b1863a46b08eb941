/*
 * Stand-in for the activity's result registry: dispatchResult hands a result to the callback of
 * the request code's key when that key was launched, or else keeps it as pending.
 */
package activity;

import android.app.Instrumentation;
import android.content.Intent;

import registry.ActivityResultRegistry;

public class ActivityResultRegistryImpl extends ActivityResultRegistry {
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = keys.get(requestCode);
        if (key == null) {
            return false;
        }
        Instrumentation.ActivityResult result = new Instrumentation.ActivityResult(resultCode, data);
        Info info = keyToInfo.get(key);
        if (info != null && info.callback != null && launched.remove(key)) {
            // AndroidX parses the result with the key's contract first; this stub passes it on
            // raw.
            info.callback.onResult(result);
        } else {
            pendingResults.put(key, result);
        }
        return true;
    }
}
