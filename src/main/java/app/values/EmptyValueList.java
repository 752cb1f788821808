/*
 * Value list with no elements, shared through EMPTY. Its size is 0, iteration yields nothing, get
 * returns null for every index, and set always throws.
 */
package app.values;

import Bg.g_2;

import java.util.Iterator;

public final class EmptyValueList extends ValueList {
    public static final EmptyValueList EMPTY = new EmptyValueList();

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new EmptyIterator();
    }

    @Override // app.values.ValueList
    public final int size() {
        return 0;
    }

    @Override // app.values.ValueList
    public final void set(int index, g_2 value) {
        throw new IllegalStateException();
    }

    @Override // app.values.ValueList
    public final Object get(int index) {
        return null;
    }
}
