/*
 * Continuation frame for CombinedFunction.saveList, carrying items and first as fields. Resuming
 * stores the result, sets the sign bit of flags, and re-enters saveList with null and this frame.
 */
package app.pattern;

import coroutines.ContinuationBase;

import java.util.List;

public final class ListContinuation extends ContinuationBase {
    public List items;
    public CombinedFunction first;
    public Object result;
    public int flags;
    public final CombinedFunction owner;

    public ListContinuation(CombinedFunction owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.saveList(null, this);
    }
}
