/*
 * Saves state across a suspension of step.run; on resume it records the result and sets the sign
 * bit of suspendState, then re-enters run with null and itself, keeping the activity held in
 * transaction.
 */
package com.valnotix.livedewarp.system.migration;

public final class TransactionContinuation extends of.c_2 {
    public androidx.appcompat.app.AppCompatActivity transaction;
    public Object result;
    public int suspendState;
    public final MigrationStep step;

    public TransactionContinuation(final MigrationStep step, final of.c_2 continuation) {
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
