/*
 * Resumption state for EduPromoAuth.verifyPromoCode: on resume it stores the result, marks state,
 * and calls the method again with itself as the continuation.
 */
package app.premium3;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationD extends ContinuationImpl {
    public Object result;
    public int state;
    public final EduPromoAuth owner;

    public ContinuationD(EduPromoAuth owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object res = owner.verifyPromoCode(null, null, this);
        // The suspended marker is passed up unchanged; any other value is wrapped in a Result.
        if (res == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return res;
        }
        return new Result(res);
    }
}
