/*
 * Flow that wraps each incoming collector in an adapter picked by variant and collects its single
 * source flow into that adapter, so the source emits into an object built around the caller's
 * collector.
 */
package app.bookshelf;

import app.flow.FlowRouter;
import app.billing.flow.PlanStateMapper;

public final class MappedFlow implements kotlinx.coroutines.flow.Flow {
    public final int variant;
    public final kotlinx.coroutines.flow.Flow source;

    public MappedFlow(kotlinx.coroutines.flow.Flow source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object obj = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Variants 0 and 1 use FlowRouter, while 2 and every other value use PlanStateMapper; each
        // gets a fixed int beside the collector, e.g. variant 1 builds FlowRouter(collector, 26).
        switch (this.variant) {
            case 0: {
                // A new adapter is made on every collect call, so repeated or concurrent
                // collections never share one.
                FlowRouter flowRouter = new FlowRouter(collector, 3);
                Object collect = this.source.collect(flowRouter, continuation);
                // A suspended collect returns COROUTINE_SUSPENDED, which is passed up unchanged; a
                // finished one is reported as Unit.
                return collect == obj ? collect : kotlin.Unit.INSTANCE;
            }
            case 1: {
                FlowRouter flowRouter2 = new FlowRouter(collector, 26);
                Object collect2 = this.source.collect(flowRouter2, continuation);
                return collect2 == obj ? collect2 : kotlin.Unit.INSTANCE;
            }
            case 2: {
                PlanStateMapper planStateMapper = new PlanStateMapper(collector, 1);
                Object collect3 = this.source.collect(planStateMapper, continuation);
                return collect3 == obj ? collect3 : kotlin.Unit.INSTANCE;
            }
            default: {
                PlanStateMapper planStateMapper2 = new PlanStateMapper(collector, 12);
                Object collect4 = this.source.collect(planStateMapper2, continuation);
                return collect4 == obj ? collect4 : kotlin.Unit.INSTANCE;
            }
        }
    }
}
