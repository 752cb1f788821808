/*
 * Holds state for a suspended call on the owning document. invokeSuspend stores the resumed value,
 * sets the sign bit of label, and calls owner.collect again with this same object.
 */
package coroutines;

public final class FlowContinuation extends coroutine.Continuation2 {
    public DocumentInfo info;
    public Object result;
    public int label;
    public final DocumentInfo owner;

    public FlowContinuation(DocumentInfo documentInfo, coroutine.Continuation2 continuation) {
        super(continuation);
        this.owner = documentInfo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(this);
    }
}
