/*
 * Anything that can hand out a raw Iterator over its values.
 */
package app.collections;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
