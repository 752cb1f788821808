/*
 * Resumption state for MappedCollector.emit. invokeSuspend records the result and sets the top bit
 * of label to mark a resumption. It then calls emit(null, this) on the stored collector to carry
 * on.
 */
package com.valnotix.livedewarp.system;

import flows.MappedCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappedCollector collector;

    public FlowCollectContinuation(MappedCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
