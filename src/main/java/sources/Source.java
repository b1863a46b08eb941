package sources;

import app.collections.Sequence;

import functions.Callback;

import java.util.Iterator;

/**
 * Sequence that starts at seed and gets each next value from next; it ends at the first null.
 */
public final class Source implements Sequence {
    public final Object seed;
    public final Callback next;

    public Source(Object seed, Callback next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator iterator() {
        return new SourceIterator(this);
    }
}
