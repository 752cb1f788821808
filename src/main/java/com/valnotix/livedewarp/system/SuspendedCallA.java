/*
 * Resumption state for AppUtils.getVariantCode. It stores the result, marks the resumption in the
 * top bit of label, and calls getVariantCode again with itself.
 */
package com.valnotix.livedewarp.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCallA extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendedCallA(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.INSTANCE.getVariantCode(this);
    }
}
