/*
 * Holds the PerfLogger instance, fetched once when the class loads.
 */
package perf.integration;

import app.misc2.PerfLogger;

import perfcore.PerfComponent;

public final class PerfLoggerHolder implements PerfComponent {
    public static final PerfLogger LOGGER = PerfLogger.getInstance();
}
