/*
 * Picks a date range from three candidates in a fixed priority, returning synchronously without
 * ever suspending.
 */
package app.premium3;

import app.model.CustomPremiumPeriod;
import app.model.DefaultDateRange;
import app.model.FixedDateRange;
import app.model.ScheduledDateRange;
import base.Unit;
import compose.input.InputUtils;
import coroutine.context.Continuation2;
import coroutine.impl.SuspendLambda;
import coroutine2.CoroutineSingletons;
import app.functions.Function4;

/** Suspend lambda that returns the first non-null of its three arguments, or a default range. */
public final class ResultSelector extends SuspendLambda implements Function4 {

    public ScheduledDateRange first;
    public CustomPremiumPeriod second;
    public FixedDateRange third;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Each call builds a fresh instance, so fields from one call never carry into another;
        // arity 4 matches the four invoke parameters, the last being the continuation.
        ResultSelector t = new ResultSelector(4, (Continuation2) p4);
        t.first = (ScheduledDateRange) p1;
        t.second = (CustomPremiumPeriod) p2;
        t.third = (FixedDateRange) p3;
        return t.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any argument is read.
        InputUtils.throwIfFailure(result);

        // Example: first null, second and third set, returns second; all three null gives a new
        // DefaultDateRange on each call.
        if (this.first != null) {
            return this.first;
        } else if (this.second != null) {
            return this.second;
        } else if (this.third != null) {
            return this.third;
        } else {
            return new DefaultDateRange();
        }
    }

    public ResultSelector(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }
}
