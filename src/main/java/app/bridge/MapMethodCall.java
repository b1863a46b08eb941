/*
 * Adapts a plain argument map to the MethodCall contract. For non-legacy calls, it also turns the
 * outcome held in its own MethodResult into a response entry and appends it to a caller's list.
 */
package app.bridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import support.MethodCall;

import results.MethodResult;

public final class MapMethodCall extends MethodCall {
    public final Map<String, Object> arguments;
    public final MethodResult result;
    public final boolean legacy;

    /**
     * Each instance starts with a fresh MethodResult. The argument map is stored as given, so
     * later changes to it show through getArgument.
     */
    public MapMethodCall(Map<String, Object> arguments, boolean legacy) {
        this.result = new MethodResult();
        this.arguments = arguments;
        this.legacy = legacy;
    }

    @Override
    public Object getArgument(String key) {
        return arguments.get(key);
    }

    @Override
    public String getMethod() {
        // Throws ClassCastException if the "method" entry is not a String; a missing entry gives
        // null.
        return (String) arguments.get("method");
    }

    @Override
    public boolean isLegacy() {
        return legacy;
    }

    @Override
    public Reply getResult() {
        return result;
    }

    @Override
    public boolean hasTransactionId() {
        // Key presence is enough: a "transactionId" entry mapped to null still counts.
        return arguments.containsKey("transactionId");
    }

    /**
     * In legacy mode nothing is appended; otherwise the list gains one entry shaped {"error":
     * {"code", "message", "data"}}, built from the current result.
     */
    public void addErrorResult(ArrayList<Object> list) {
        if (!legacy) {
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> error = new HashMap<>();
            error.put("code", (String) result.code);
            error.put("message", (String) result.message);
            error.put("data", (HashMap) result.data);
            map.put("error", error);
            list.add(map);
        }
    }

    /**
     * Non-legacy only: appends {"result": value}. The cast throws if the stored value is not
     * Serializable.
     */
    public void addSuccessResult(ArrayList<Object> list) {
        if (!legacy) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", (Serializable) result.value);
            list.add(map);
        }
    }
}
