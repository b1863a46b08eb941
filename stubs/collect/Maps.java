/* Stand-in for the Kotlin runtime's mapOf: a map of the pairs in insertion order. */
package collect;

import core.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    public static Map<String, Object> mapOf(Pair... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put((String) pair.first, pair.second);
        }
        return map;
    }
}
