/*
 * Forwards collection of an upstream flow, wrapping each downstream collector in a
 * PlanInfoCollector tied to the owning EmailLoginDialog, with kind picking the collector's mode.
 */
package app.dialog3;

public final class ForwardingFlow implements Tg.h_2 {
    public final int kind;
    public final EmailLoginDialog owner;
    public final Tg.h_2 upstream;

    public ForwardingFlow(Tg.d_2 flowSource, EmailLoginDialog emailLoginDialog, int kind) {
        this.kind = kind;
        this.upstream = flowSource;
        this.owner = emailLoginDialog;
    }

    @Override
    public final Object c(Tg.i_2 flowCollector, mf.d_2 continuation) {
        // Only kind 0 passes mode 0; every other kind, say 3, reaches default and passes mode 1.
        switch (this.kind) {
            case 0:
                Object collect = this.upstream.c(new PlanInfoCollector(flowCollector, this.owner, 0), continuation);
                // The COROUTINE_SUSPENDED marker is returned unchanged, and any other result of
                // upstream's c is replaced by hf.x_2.a.
                if (collect != nf.a_2.COROUTINE_SUSPENDED) {
                    collect = hf.x_2.a;
                }
                if (collect != nf.a_2.COROUTINE_SUSPENDED) {
                    return hf.x_2.a;
                }
                return collect;
            default:
                Object collect2 = this.upstream.c(new PlanInfoCollector(flowCollector, this.owner, 1), continuation);
                if (collect2 != nf.a_2.COROUTINE_SUSPENDED) {
                    collect2 = hf.x_2.a;
                }
                if (collect2 != nf.a_2.COROUTINE_SUSPENDED) {
                    return hf.x_2.a;
                }
                return collect2;
        }
    }
}
