/*
 * Lazy sequence built from a seed and a step function; each iterator starts over from the seed.
 */
package sources;

import app.collections.Sequence;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

/**
 * Sequence that starts at seed and gets each next value from next; it ends at the first null.
 */
public final class Source implements Sequence {
    public final Object seed;
    public final Function1 next;

    public Source(Object seed, Function1 next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator iterator() {
        // Returns a new iterator on every call, so the sequence can be walked again; the tests
        // walk it twice and get 1, 2, 3 both times.
        return new SourceIterator(this);
    }
}
