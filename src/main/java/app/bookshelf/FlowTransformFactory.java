/*
 * Flow over one FlowTransform. Collecting it sends the transform's values to the downstream
 * collector through a wrapper chosen by index: FlowRouter with argument 6 for index 0,
 * PlanStateMapper with 10 for index 1, and PlanStateMapper with 11 for any other index.
 */
package app.bookshelf;

import app.coroutines3.BindingHolder;
import app.coroutines3.FlowCollector;

import app.coroutines3.internal.FlowTransform;

import app.flow.FlowRouter;

import app.billing.flow.PlanStateMapper;

import app.lang.Unit;

import coroutine2.CoroutineSingletons;

public final class FlowTransformFactory implements BindingHolder {
    public final int index;
    public final FlowTransform source;

    public FlowTransformFactory(FlowTransform transform, int i) {
        this.index = i;
        this.source = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, coroutine.context.Continuation2 continuation) {
        switch (this.index) {
            case 0:
                // Unlike FlowCollectorFactory, this calls collect on the transform itself rather
                // than on an inner flow field.
                Object collect = this.source.collect(new FlowRouter(collector, 6), continuation);
                // Returns the suspension marker as is so the caller also suspends; otherwise it
                // reports completion as Unit.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect;
            case 1:
                Object collect2 = this.source.collect(new PlanStateMapper(collector, 10), continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect2;
            // Every index other than 0 and 1, including negatives, lands here.
            default:
                Object collect3 = this.source.collect(new PlanStateMapper(collector, 11), continuation);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect3;
        }
    }
}
