package app.api;

import app.functions.o_2;

/**
 * Keeps the state of ShareLinkUtil.retry between suspensions, and label records where that call
 * resumes.
 */
public final class StateContinuation extends of.c_2 {

    public o_2 connection;
    public int count;
    public int offset;
    public int index;
    public Object result, receiver;
    public wf.k transport;
    public int label;

    // Stores the resume value, flags the continuation as resumed and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ShareLinkUtil.retry(0, null, null, null, this);
    }

    public StateContinuation(mf.d_2 parent) {
        super(parent);
    }
}
