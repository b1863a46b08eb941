/*
 * Stand-in for the activity-result registry: request codes to keys, each key's callback, the keys
 * launched and waiting, and results that came with no callback.
 */
package registry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ActivityResultRegistry {
    public final Map<Integer, String> keys = new HashMap<>();
    public final Map<String, Info> keyToInfo = new HashMap<>();
    public final Set<String> launched = new HashSet<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
    public final Map<String, Object> results = new HashMap<>();

    public interface ResultCallback {
        void onResult(Object result);
    }

    public static class Info {
        public final ResultCallback callback;

        public Info(ResultCallback callback) {
            this.callback = callback;
        }
    }
}
