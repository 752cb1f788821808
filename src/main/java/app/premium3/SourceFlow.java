package app.premium3;

import app.billing.flow.PlanStateMapper;
import app.coroutines3.AuthStateFlow;
import app.coroutines3.BindingHolder;
import app.coroutines3.FlowCollector;
import coroutine.context.Continuation2;

/** Flow that collects the upstream through a plan state mapper of the given kind. */
public final class SourceFlow implements BindingHolder {

    public final int kind;
    public final AuthStateFlow upstream;

    public SourceFlow(AuthStateFlow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation2 continuation) {
        // kind picks the mapper variant: 0 gives 3, 1 gives 13, and any other value, including
        // negatives, gives 17.
        switch (kind) {
            case 0:
                // Passes on what collect returned, so the caller only finishes through continuation
                // when the upstream really suspended.
                return upstream.collect(new PlanStateMapper(collector, 3), continuation);
            case 1:
                return upstream.collect(new PlanStateMapper(collector, 13), continuation);
            default:
                return upstream.collect(new PlanStateMapper(collector, 17), continuation);
        }
    }
}
