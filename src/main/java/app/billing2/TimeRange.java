/*
 * A pair of start and end times in milliseconds; the constructor does not check their order.
 */
package app.billing2;

public final class TimeRange {

    public final long startMillis;

    public final long endMillis;

    public TimeRange(final long startMillis, final long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
