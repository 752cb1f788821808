/*
 * Value list holding exactly one value at one fixed index. get returns that value only for that
 * index and null for any other, iteration yields it once through ValueIterator, and set always
 * throws.
 */
package app.values;

import Bg.g_2;

import java.util.Iterator;

public final class SingleValueList extends ValueList {
    public final int index;
    public final g_2 value;

    public SingleValueList(int index, g_2 value) {
        this.value = value;
        this.index = index;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Kind 0 tells ValueIterator to read the value out of this list.
        return new ValueIterator(this, 0);
    }

    @Override // app.values.ValueList
    public final int size() {
        return 1;
    }

    @Override // app.values.ValueList
    public final void set(int index, g_2 value) {
        throw new IllegalStateException();
    }

    @Override // app.values.ValueList
    public final Object get(int index) {
        if (index == this.index) {
            return this.value;
        }
        return null;
    }
}
