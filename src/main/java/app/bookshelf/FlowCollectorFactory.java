/*
 * Flow that wraps the flow of one StateFlowHolder. Collecting it sends each source value to the
 * downstream collector through a wrapper chosen by index. Cases 0 and 1 use FlowRouter; cases 2 to
 * 4 and the default use PlanStateMapper; each passes a fixed second argument. The result is Unit
 * once collection finishes, or COROUTINE_SUSPENDED while it is still running, so the caller
 * suspends with it.
 */
package app.bookshelf;

import app.coroutines3.BindingHolder;
import app.coroutines3.FlowCollector;
import app.coroutines3.StateFlowHolder;

import app.flow.FlowRouter;

import app.billing.flow.PlanStateMapper;

import kotlin.Unit;

import coroutine2.CoroutineSingletons;

public final class FlowCollectorFactory implements BindingHolder {
    /**
     * Any value other than 0 to 4, including negatives, takes the default branch with
     * PlanStateMapper argument 23.
     */
    public final int index;
    public final StateFlowHolder source;

    public FlowCollectorFactory(StateFlowHolder holder, int i) {
        this.index = i;
        this.source = holder;
    }

    @Override
    public final Object collect(FlowCollector collector, coroutine.context.Continuation2 continuation) {
        switch (this.index) {
            case 0:
                // Collection runs on the holder's inner flow and uses the caller's continuation,
                // so this call resumes when the source completes.
                Object collect = this.source.flow.collect(new FlowRouter(collector, 4), continuation);
                // The suspension marker must be returned unchanged so the caller suspends. Any
                // other finished result is replaced by Unit, because collect returns nothing
                // useful.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect;
            case 1:
                Object collect2 = this.source.flow.collect(new FlowRouter(collector, 27), continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect2;
            case 2:
                // From here the wrapper changes to PlanStateMapper; only its second argument
                // differs between cases.
                Object collect3 = this.source.flow.collect(new PlanStateMapper(collector, 2), continuation);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect3;
            case 3:
                Object collect4 = this.source.flow.collect(new PlanStateMapper(collector, 4), continuation);
                if (collect4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect4;
            case 4:
                Object collect5 = this.source.flow.collect(new PlanStateMapper(collector, 22), continuation);
                if (collect5 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect5;
            // Default branch: this also catches indexes that no other case matches.
            default:
                Object collect6 = this.source.flow.collect(new PlanStateMapper(collector, 23), continuation);
                if (collect6 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect6;
        }
    }
}
