/*
 * Resumption state for the static AppUtils.initialize. It stores the result, sets the top bit of
 * label to mark the resumption, and calls initialize again with itself.
 */
package com.valnotix.livedewarp.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCallC extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendedCallC(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        AppUtils appUtils = AppUtils.INSTANCE;
        return AppUtils.initialize(this);
    }
}
