/*
 * Exposes a Source as an Iterable; each iterator() call starts a new SourceIterator over the same
 * source, and the marker interface lets Kotlin treat it as a read-only iterable.
 */
package app.collections;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

import sources.Source;

import sources.SourceIterator;

public final class SourceIterable implements Iterable, KMappedMarker {
    public final Source source;

    public SourceIterable(Source source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new SourceIterator(source);
    }
}
