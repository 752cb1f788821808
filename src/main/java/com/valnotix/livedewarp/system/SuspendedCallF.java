/*
 * Resumption state for PendingWork.run. It stores the result, sets the top bit of label to mark
 * the resumption, and calls run(this) on the stored source so the work continues.
 */
package com.valnotix.livedewarp.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCallF extends ContinuationImpl {
    public Object result;
    public int label;
    public final PendingWork source;

    public SuspendedCallF(PendingWork source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.run(this);
    }
}
