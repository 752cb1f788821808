/*
 * Callback contract for reporting plain log messages and caught exceptions.
 */
package app.gpu;

public interface ErrorLogger {
    void log(String s);

    void onError(Exception e);
}
