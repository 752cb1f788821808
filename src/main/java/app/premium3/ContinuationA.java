/*
 * Resumption state for ShareLinkTaskImpl.awaitConverted: on resume it stores the result, sets the
 * sign bit of state, and calls that method again with itself as the continuation.
 */
package app.premium3;

import com.valnotix.livedewarp.module.impl.AbortException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationA extends ContinuationImpl {
    public ShareLinkTaskImpl pending;
    public Object result;
    public int state;
    public final ShareLinkTaskImpl owner;

    public ContinuationA(ShareLinkTaskImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws AbortException {
        this.result = result;
        // The set sign bit lets the method it calls again recognise this continuation as being
        // resumed.
        state |= Integer.MIN_VALUE;
        return ShareLinkTaskImpl.awaitConverted(owner, this);
    }
}
