package app.bookshelf;

import app.flow.FlowRouter;
import app.pattern.PatternFlow;
import app.billing.flow.PlanStateMapper;

/**
 * Wraps the collector before collecting source. Variants 0 and 1 wrap it in FlowRouter; 2 and
 * every higher value wrap it in PlanStateMapper. The numeric arguments select the mapping and must
 * match the variant.
 */
public final class MappedFlow implements Tg.h_2 {
    public final int variant;
    public final PatternFlow source;

    public MappedFlow(PatternFlow source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object c(Tg.i_2 collector, mf.d_2 continuation) {
        Object obj = nf.a_2.COROUTINE_SUSPENDED;
        switch (this.variant) {
            case 0: {
                FlowRouter flowRouter = new FlowRouter(collector, 3);
                Object collect = this.source.c(flowRouter, continuation);
                // A suspension marker is returned as is; any other result becomes the completion
                // value.
                return collect == obj ? collect : hf.x_2.a;
            }
            case 1: {
                FlowRouter flowRouter2 = new FlowRouter(collector, 26);
                Object collect2 = this.source.c(flowRouter2, continuation);
                return collect2 == obj ? collect2 : hf.x_2.a;
            }
            case 2: {
                PlanStateMapper planStateMapper = new PlanStateMapper(collector, 1);
                Object collect3 = this.source.c(planStateMapper, continuation);
                return collect3 == obj ? collect3 : hf.x_2.a;
            }
            default: {
                PlanStateMapper planStateMapper2 = new PlanStateMapper(collector, 12);
                Object collect4 = this.source.c(planStateMapper2, continuation);
                return collect4 == obj ? collect4 : hf.x_2.a;
            }
        }
    }
}
