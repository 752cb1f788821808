/*
 * A date range that also carries an update date and a subscription period type; getStart and
 * getEnd return the constructor's start and end, while updated and meta are read as public fields.
 */
package app.model;

import java.util.Date;

public final class ScheduledDateRange implements DateRange {

    public final Date start;
    public final Date end;
    public final Date updated;
    public final SubscriptionPeriodType meta;

    public ScheduledDateRange(Date start, Date end, Date updated, SubscriptionPeriodType meta) {
        this.start = start;
        this.end = end;
        this.updated = updated;
        this.meta = meta;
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
