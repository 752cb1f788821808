/*
 * Exposes an Owner's boundary lookups as an android.text.SegmentFinder by passing each of the four
 * queries unchanged to the delegate. Results, including any not-found value, come straight from
 * the delegate.
 */
package app.textsegment;

import android.text.SegmentFinder;

import app.ui.Owner;

public final class SegmentFinderAdapter extends SegmentFinder {
    public final Owner delegate;

    public SegmentFinderAdapter(Owner delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int nextEndBoundary(int offset) {
        return this.delegate.nextEndBoundary(offset);
    }

    @Override
    public final int nextStartBoundary(int offset) {
        return this.delegate.nextStartBoundary(offset);
    }

    @Override
    public final int previousEndBoundary(int offset) {
        return this.delegate.previousEndBoundary(offset);
    }

    @Override
    public final int previousStartBoundary(int offset) {
        return this.delegate.previousStartBoundary(offset);
    }

}
