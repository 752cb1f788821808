/*
 * Resumable frame used by FlowRouter.emit. Resuming records the result, sets the top bit of flags,
 * and re-enters emit with null and this frame.
 */
package app.pattern;

import app.flow.FlowRouter;

import coroutine.context.Continuation2;

import coroutines.ContinuationBase;

public final class EmitSuspendContinuation extends ContinuationBase {
    public Object result;
    public int flags;
    public final FlowRouter owner;

    public EmitSuspendContinuation(FlowRouter owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
