/*
 * Adapts an Iterator to the Enumeration interface. The iterator field must be set before either
 * method is called.
 */
package app.enumerations;

import java.util.Enumeration;
import java.util.Iterator;

public final class IteratorEnumeration implements Enumeration {
    public Iterator iterator;

    @Override
    public final boolean hasMoreElements() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object nextElement() {
        return this.iterator.next();
    }
}
