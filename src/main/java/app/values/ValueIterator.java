/*
 * One-shot iterator that yields a single element and then reports that it is done. Kind 0 expects
 * a SingleValueList as its source and yields the list's stored value; any other kind yields the
 * source object itself. Removal is never supported.
 */
package app.values;

import java.util.Iterator;
import java.util.NoSuchElementException;

import xf.a_2;

public final class ValueIterator implements Iterator, a_2 {
    public final int kind;
    /**
     * Starts true and drops to false on the first next call, so hasNext answers true exactly once.
     */
    public boolean hasMore;
    public final Object value;

    public ValueIterator(Object source, int kind) {
        this.kind = kind;
        this.value = source;
        this.hasMore = true;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.hasMore;
            default:
                return this.hasMore;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                // A second next call finds hasMore false and throws NoSuchElementException, as the
                // Iterator contract requires.
                if (!this.hasMore) {
                    throw new NoSuchElementException();
                }
                this.hasMore = false;
                return ((SingleValueList) this.value).value;
            default:
                if (!this.hasMore) {
                    throw new NoSuchElementException();
                }
                this.hasMore = false;
                return this.value;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException();
        }
    }
}
