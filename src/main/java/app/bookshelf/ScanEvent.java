/*
 * Common base for scan target events; DeviceTarget and PcTarget are the subtypes checked against
 * it.
 */
package app.bookshelf;

public abstract class ScanEvent {
}
