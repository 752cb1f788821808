package app.trace;

/**
 * Filters a stack trace.
 *
 * */
public interface StackTraceFilter {

    /**
     * Method allows to filter stacktrace.
     *
     * @param stackTrace
     *         stacktrace to filter.
     * @return processed stacktrace.
     * */
    StackTraceElement[] filter(StackTraceElement[] stackTrace);

}
