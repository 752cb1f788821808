/*
 * Resumption state for AppUtils.fetchAppInstanceId. On resume it stores the result, sets the top
 * bit of label to flag the resumption, and calls fetchAppInstanceId again with itself.
 */
package com.valnotix.livedewarp.system;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public int label;
    public final AppUtils repository;
    public Object result;

    public DelegatingContinuation(AppUtils appUtils, ContinuationImpl continuation) {
        super(continuation);
        this.repository = appUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchAppInstanceId(this);
    }
}
