/*
 * Saves state across a suspension of step.run; on resume it records the result, sets the sign bit
 * of suspendState, then re-enters run with null and itself.
 */
package com.valnotix.livedewarp.system.migration;

public final class StepContinuation extends of.c_2 {
    public Object result;
    public int suspendState;
    public final MigrationStep step;
    
    public StepContinuation(final MigrationStep step, final of.c_2 continuation) {
        super(continuation);
        this.step = step;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.step.run(null, this);
    }
}
