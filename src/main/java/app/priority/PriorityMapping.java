/*
 * Two-way mapping between three Priority constants and the integers 0 to 2, built once in a static
 * initializer. The forward direction is a HashMap and the reverse a SparseArray filled from it.
 */
package app.priority;

import transport.Priority;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final HashMap<Priority, Integer> valueByPriority;
    public static final SparseArray<Priority> priorityByValue;

    static {
        priorityByValue = new SparseArray<>();

        valueByPriority = new HashMap<>();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        for (Priority priority : valueByPriority.keySet()) {
            // HashMap key order is not sorted, but SparseArray.append falls back to an ordinary
            // insert when a key is not larger than the last one, so the reverse table stays
            // correct.
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * Any Priority other than DEFAULT, VERY_LOW and HIGHEST, or null, throws
     * IllegalStateException.
     */
    public static int toValue(Priority priority) {
        final Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * For example, 2 gives HIGHEST, while 3 or -1 throws IllegalArgumentException.
     */
    public static Priority fromValue(int value) {
        final Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
