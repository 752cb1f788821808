/*
 * Declares four boundary lookups, each mapping a text offset to a boundary offset.
 */
package app.textsegment;

public interface SegmentBoundaryFinder {
    int previousEndBoundary(int index);

    int nextStartBoundary(int index);

    int previousStartBoundary(int index);

    int nextEndBoundary(int index);
}
