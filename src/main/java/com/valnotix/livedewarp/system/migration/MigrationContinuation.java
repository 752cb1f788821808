/*
 * Saves state across a suspension of owner.run; on resume it records the result and sets the sign
 * bit of suspendState, then re-enters run with null arguments and itself, which keeps session,
 * migration and context.
 */
package com.valnotix.livedewarp.system.migration;

import android.content.Context;

public final class MigrationContinuation extends of.c_2 {
    public Object result;
    public int suspendState;
    public final MigrationMode owner;
    public EditingBuffer session;
    public MigrationMode migration;
    public Context context;
    
    public MigrationContinuation(final MigrationMode owner, final of.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.run(null, null, this);
    }
}
