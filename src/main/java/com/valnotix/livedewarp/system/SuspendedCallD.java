/*
 * Resumption state for SupportChat.sync. It stores the result, sets the top bit of label to mark
 * the resumption, and calls sync(null, this). spilledValue gives sync a slot to keep a value
 * across suspension.
 */
package com.valnotix.livedewarp.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCallD extends ContinuationImpl {
    public Object spilledValue;
    public Object result;
    public int label;

    public SuspendedCallD(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        SupportChat chat = SupportChat.INSTANCE;
        return SupportChat.sync(null, this);
    }
}
