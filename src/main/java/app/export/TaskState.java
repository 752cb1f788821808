/*
 * Lifecycle states of an ExportItem; items built from raw fields start at INIT.
 */
package app.export;

public enum TaskState {
    INIT,
    PROCESSING,
    DONE,
    ERROR
}
