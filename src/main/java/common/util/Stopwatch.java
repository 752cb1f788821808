/*
 * Measures elapsed wall time in nanoseconds from start and formats it using the largest time unit
 * that holds at least one whole count. The clock starts once through start. While it is not
 * running, both elapsed and toString report zero.
 */
package common.util;

import app.util4.GuardUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public long startTicks;
    public boolean isRunning;

    /**
     * Returns nanoseconds since start, or 0 if start has not been called. Converting nanoseconds
     * to nanoseconds leaves the value unchanged.
     */
    public final long elapsed() {
        long j = 0;
        if (this.isRunning) {
            j = System.nanoTime() - this.startTicks;
        }
        return TimeUnit.NANOSECONDS.convert(j, TimeUnit.NANOSECONDS);
    }

    public final void start() {
        // A second start while running is rejected by the guard. The start time is recorded only
        // after the running flag is set.
        GuardUtils.checkState("This stopwatch is already running.", !this.isRunning);
        this.isRunning = true;
        this.startTicks = System.nanoTime();
    }

    @Override
    public final String toString() {
        long j;
        if (this.isRunning) {
            j = System.nanoTime() - this.startTicks;
        } else {
            j = 0;
        }
        TimeUnit timeUnit = TimeUnit.DAYS;
        TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
        // Tries units from days down to microseconds and keeps the first one in which the elapsed
        // time is at least one whole unit. Anything shorter stays in nanoseconds.
        if (timeUnit.convert(j, timeUnit2) > 0) {
            timeUnit = TimeUnit.DAYS;
        } else if (TimeUnit.HOURS.convert(j, timeUnit2) > 0) {
            timeUnit = TimeUnit.HOURS;
        } else if (TimeUnit.MINUTES.convert(j, timeUnit2) > 0) {
            timeUnit = TimeUnit.MINUTES;
        } else if (TimeUnit.SECONDS.convert(j, timeUnit2) > 0) {
            timeUnit = TimeUnit.SECONDS;
        } else if (TimeUnit.MILLISECONDS.convert(j, timeUnit2) > 0) {
            timeUnit = TimeUnit.MILLISECONDS;
        } else if (TimeUnit.MICROSECONDS.convert(j, timeUnit2) > 0) {
            timeUnit = TimeUnit.MICROSECONDS;
        } else {
            timeUnit = TimeUnit.NANOSECONDS;
        }
        // Divides by the number of nanoseconds in the chosen unit. For example, 1,500,000 ns picks
        // milliseconds and gives 1.5.
        double convert = ((double) j) / ((double) timeUnit2.convert(1, timeUnit));
        // read only so that LoggerHolder gets initialized
        int zero = LoggerHolder.ZERO;
        // %.4g keeps four significant digits, so 1.5 prints as "1.500 ms". Locale.ROOT keeps '.'
        // as the decimal point whatever the default locale is.
        StringBuilder append = new StringBuilder().append(String.format(Locale.ROOT, "%.4g", new Object[]{Double.valueOf(convert)})).append(" ");
        // Ordinals follow TimeUnit's declaration order, from NANOSECONDS at 0 to DAYS at 6.
        switch (timeUnit.ordinal()) {
            case 0:
                return append.append("ns").toString();
            case 1:
                return append.append("μs").toString();
            case 2:
                return append.append("ms").toString();
            case 3:
                return append.append("s").toString();
            case 4:
                return append.append("min").toString();
            case 5:
                return append.append("h").toString();
            case 6:
                return append.append("d").toString();
            default:
                throw new AssertionError();
        }
    }
}
