/*
 * Resumption state for AppUtils.checkUserVariant. It stores the result, marks the resumption in
 * the top bit of label, and re-enters checkUserVariant(null, this).
 */
package com.valnotix.livedewarp.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCallB extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendedCallB(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.INSTANCE.checkUserVariant(null, this);
    }
}
