/*
 * Drains a Sequence into a List, choosing the list type by how many items the iterator yields.
 */
package app.collections;

import java.util.Collections;

import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtils extends CollectionUtils {
    /**
     * Empty gives the shared EmptyList, one item a singleton list, and more an ArrayList. For
     * example, with three items the first is read, the check sees more, and the do-while adds the
     * other two. Only the ArrayList case accepts additions.
     */
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                return Collections.singletonList(first);
            } else {
                List list = new ArrayList();
                list.add(first);

                do {
                    list.add(iterator.next());
                } while (iterator.hasNext());

                return list;
            }
        }
    }
}
