/*
 * A Throwable carrying the message insufficient_capacity; INSTANCE is one shared object created
 * when the class loads.
 */
package com.valnotix.livedewarp.system.migration;

public final class InsufficientCapacityException extends Throwable {
    public static final InsufficientCapacityException INSTANCE = new InsufficientCapacityException("insufficient_capacity");

    public InsufficientCapacityException(String s) {
        super(s);
    }
}
