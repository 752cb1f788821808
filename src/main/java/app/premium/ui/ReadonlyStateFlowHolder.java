// The program's copy of kotlinx.coroutines' read-only StateFlow
// wrapper (the asStateFlow() result, its wrapped flow in field a) on the real API:
// PremiumSubscriptionBinding registers it as a Flow (collect is the wrapped flow's) and reads
// a.getValue().
package app.premium.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ReadonlyStateFlowHolder implements Flow<Object>, BoundStateFlow {
    public final StateFlow<?> a;

    public ReadonlyStateFlowHolder(StateFlow<?> flow) {
        this.a = flow;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return ((Flow) a).collect(collector, continuation);
    }
}
