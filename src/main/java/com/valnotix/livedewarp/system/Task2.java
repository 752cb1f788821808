/*
 * A unit of work with no arguments and no result.
 */
package com.valnotix.livedewarp.system;

public interface Task2 {
    void run();
}
