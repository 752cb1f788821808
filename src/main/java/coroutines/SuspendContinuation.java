/*
 * Carries a suspended call of the owning camera actions, with saved state, item and label kept
 * here between resumptions. invokeSuspend records the result, sets label's sign bit and re-enters
 * execute with this object.
 */
package coroutines;

import camera.CameraItem;

public final class SuspendContinuation extends coroutine.Continuation2 {
    public Object savedState;
    public CameraItem item;
    public Object result;
    public int label;
    public final CameraActions owner;

    public SuspendContinuation(CameraActions cameraActions, coroutine.Continuation2 continuation) {
        super(continuation);
        this.owner = cameraActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
