/*
 * Iterator over a Source that keeps one value ahead: nextValue is what the next call returns, and
 * null marks the end.
 */
package sources;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class SourceIterator implements Iterator, KMappedMarker {
    public final Source source;
    public Object nextValue;
    public boolean started;

    public SourceIterator(Source source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        if (!started) {
            // The next value is computed only once the one before it has been taken.
            started = true;
            nextValue = source.seed;
        }
        // A null seed makes the sequence empty from the start.
        return nextValue != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = nextValue;
        // The step runs as each value is taken. With seed 1 and step n<3 ? n+1 : null, taking 3
        // computes null, so the next hasNext returns false.
        nextValue = source.next.invoke(value);
        return value;
    }
}
