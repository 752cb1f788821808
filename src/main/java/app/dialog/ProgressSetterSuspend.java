/*
 * Publishes a progress value to MessageDialogFragment as a coroutine body. invoke builds a fresh
 * copy through create and runs it with Unit, and invokeSuspend finishes in one step: it clamps the
 * value, stores it in progressState and hands it to progressFlow.
 */
package app.dialog;

import Tg.t0_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressSetterSuspend extends SuspendLambda implements Function2 {

    public final float progress;

    public final DialogStateHolder holder;

    public ProgressSetterSuspend(DialogStateHolder holder, float progress, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy carries the same holder and progress, so each launch starts from the values
        // given to the first constructor.
        ProgressSetterSuspend cont =
                new ProgressSetterSuspend(this.holder, this.progress, completion);
        return cont;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressSetterSuspend) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);

        MessageDialogFragment outerThis = this.holder.viewModel;

        // Clamp to [0, 1] before publishing to both the state and the flow
        float progress = N4.a_2.d(this.progress, 0.0F, 1.0F);

        // progressState and progressFlow receive the same clamped value, the state first and then
        // the flow, with null as the first argument to l.
        outerThis.progressState.setValue(progress);
        t0_2 progressFlow = outerThis.progressFlow;
        Float boxedProgress = progress;
        progressFlow.l(null, boxedProgress);
        return Unit.INSTANCE;
    }
}
