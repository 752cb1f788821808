/*
 * Continuation frame for CombinedFunction.getAt that also holds a count. Resuming stores the
 * result, sets the sign bit of flags, and calls getAt with 0 and this frame.
 */
package app.pattern;

import coroutines.ContinuationBase;

public final class SuspendContinuation extends ContinuationBase {
    public int count;
    public Object result;
    public int flags;
    public final CombinedFunction owner;

    public SuspendContinuation(CombinedFunction owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.getAt(0, this);
    }
}
