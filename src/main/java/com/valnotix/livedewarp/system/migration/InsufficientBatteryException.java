/*
 * A Throwable carrying the message insufficient_battery; INSTANCE is one shared object created
 * when the class loads.
 */
package com.valnotix.livedewarp.system.migration;

public final class InsufficientBatteryException extends Throwable {
    public static final InsufficientBatteryException INSTANCE = new InsufficientBatteryException("insufficient_battery");

    public InsufficientBatteryException(String s) {
        super(s);
    }
}
