/*
 * A date range whose start and end are the Date objects passed to the constructor, stored and
 * returned as given without checks.
 */
package app.model;

import java.util.Date;

public final class FixedDateRange implements DateRange {

    public final Date start;
    public final Date end;

    public FixedDateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final Date getStart() {
        return this.start;
    }

    @Override
    public final Date getEnd() {
        return this.end;
    }
}
