/*
 * Mutable holder pairing a payload with start and end times in milliseconds.
 */
package com.valnotix.livedewarp.system;

public final class TimedValue {
    public long startMillis;
    public long endMillis;
    public Object payload;
}
