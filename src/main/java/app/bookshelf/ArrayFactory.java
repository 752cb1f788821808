/*
 * Function that allocates an empty array with one slot per source. Index 0 or 1 gives a Boolean
 * array, and any other index gives a SourceState array.
 */
package app.bookshelf;

import app.coroutines3.BindingHolder;

import kotlin.jvm.functions.Function0;

import app.state.SourceState;

public final class ArrayFactory implements Function0 {
    public final int index;
    public final BindingHolder[] sources;

    public ArrayFactory(BindingHolder[] bindingHolderArr, int i) {
        this.index = i;
        this.sources = bindingHolderArr;
    }

    @Override
    public final Object invoke() {
        // Elements start as null. For example, three sources with index 2 yield a SourceState[3]
        // of nulls.
        switch (this.index) {
            case 0:
                return new Boolean[this.sources.length];
            case 1:
                return new Boolean[this.sources.length];
            default:
                return new SourceState[this.sources.length];
        }
    }
}
