/*
 * Resumes the owner's await with null for both leading arguments, after storing the resumed value
 * and setting the sign bit of label.
 */
package coroutines;

public final class WaitContinuation extends coroutine.Continuation2 {
    public Object result;
    public int label;
    public final AnalyticsHolder owner;

    public WaitContinuation(AnalyticsHolder analyticsHolder, coroutine.Continuation2 continuation) {
        super(continuation);
        this.owner = analyticsHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(null, null, this);
    }
}
