package app.premium3;

import coroutine.impl.BaseContinuation;

/** Continuation for EduPromoAuth.awaitResponse. */
public final class ConsumeContinuation extends BaseContinuation {

    public final EduPromoAuth owner;
    public Object result;
    public int state;

    public ConsumeContinuation(EduPromoAuth owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so awaitResponse continues at the saved state.
        this.state |= 0x80000000;
        // awaitResponse takes only this frame, which carries its state.
        return owner.awaitResponse(this);
    }
}
