/*
 * Callback with one method, execute2, which takes no arguments and returns nothing.
 */
package com.valnotix.livedewarp.system.migration;

public interface StepListener {
    void execute2();
}
