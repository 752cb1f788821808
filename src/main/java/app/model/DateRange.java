/*
 * Contract for a time span given by a start date and an end date.
 */
package app.model;

import java.util.Date;

public interface DateRange {
    Date getStart();

    Date getEnd();
}
