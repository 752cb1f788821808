/*
 * Resumption state for ServiceTask.run. invokeSuspend stores the incoming result and sets the top
 * bit of label to mark a resumption. It then re-enters run(0, this) on the target, so run can
 * continue from the step that label records.
 */
package com.valnotix.livedewarp.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import tasks.ServiceTask;

public final class ResultContinuation extends ContinuationImpl {
    public ServiceTask spilledTask;
    public Object result;
    public int label;
    public final ServiceTask target;

    public ResultContinuation(ServiceTask target, Continuation continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.target.run(0, this);
    }
}
