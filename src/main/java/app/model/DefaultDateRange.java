/*
 * Start and end are each set to the current time when the object is built, so both hold roughly
 * the moment of construction.
 */
package app.model;

import java.util.Date;

public final class DefaultDateRange implements DateRange {

    public final Date start = new Date();
    public final Date end = new Date();

    @Override
    public final Date getStart() {
        return this.start;
    }

    @Override
    public final Date getEnd() {
        return this.end;
    }
}
