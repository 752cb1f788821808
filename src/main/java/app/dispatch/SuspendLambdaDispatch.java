/*
 * Captures the arguments of one SelectableItem.render call so it can be replayed as a two-argument
 * function. invoke casts its first argument to p_2, ignores the second, and returns x_2.a.
 */
package app.dispatch;

import E0.p_2;
import E0.w_2;

import R1.D_2;

import hf.x_2;

import wf.n_2;

// Re-invokes SelectableItem.render with the captured arguments and the updated change flags.
public final class SuspendLambdaDispatch implements n_2 {

    public final boolean useGpu;
    public final wf.a_2 model;
    public final long timeoutMillis;
    public final D_2 options;
    public final androidx.compose.runtime.internal.ComposableLambda callback;
    public final int flags;

    public SuspendLambdaDispatch(boolean useGpu, wf.a_2 model, long timeoutMillis, D_2 options, androidx.compose.runtime.internal.ComposableLambda callback, int flags) {
        this.useGpu = useGpu;
        this.model = model;
        this.timeoutMillis = timeoutMillis;
        this.options = options;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object _1, Object _2) {
        // The flags get their lowest bit forced on before w_2.E converts them for the last
        // parameter of render.
        SelectableItem.render(useGpu, model, timeoutMillis, options, callback, (p_2) _1, w_2.E(flags | 1));
        return x_2.a;
    }
}
