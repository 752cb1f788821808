/*
 * Saves state across a suspension of runner.run; on resume it records the result and sets the sign
 * bit of suspendState, then re-enters run with null arguments and itself, keeping listener.
 */
package com.valnotix.livedewarp.system.migration;

public final class MigrationRunContinuation extends of.c_2 {
    public final MigrationRunner runner;
    public Object result;
    public int suspendState;
    public MigrationCallback listener;
    
    public MigrationRunContinuation(final MigrationRunner runner, final of.c_2 continuation) {
        super(continuation);
        this.runner = runner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.runner.run(null, null, this);
    }
}
