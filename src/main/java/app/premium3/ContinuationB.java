/*
 * Resumption state for ShareLinkTaskImpl.createUploadTask: on resume it stores the result, sets
 * the sign bit of state, and calls the method again with null or 0 for every other argument.
 */
package app.premium3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationB extends ContinuationImpl {
    public Object result;
    public int state;
    public final ShareLinkTaskImpl owner;

    public ContinuationB(ShareLinkTaskImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return ShareLinkTaskImpl.createUploadTask(owner, null, null, null, 0L, null, this);
    }
}
