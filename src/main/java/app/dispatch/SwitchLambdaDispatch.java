/*
 * Holds the eight arguments of a ToggleItem.render call and replays that call from invoke. invoke
 * casts its first argument to p_2, ignores the second, and returns x_2.a. The two switch branches
 * are identical, so mode affects nothing render receives.
 */
package app.dispatch;

import E0.p_2;
import E0.w_2;

import app.ui.components.ToggleItem;

import hf.x_2;

import wf.n_2;

// Re-invokes ToggleItem.render with the captured arguments and the updated change flags.
// Both values of `mode` make the same call.
public final class SwitchLambdaDispatch implements n_2 {

    public final int mode;
    public final boolean useGpu;
    public final R0.e_2 options;
    public final long timeoutMillis;
    public final wf.a_2 model;
    public final androidx.compose.runtime.internal.ComposableLambda callback;
    public final int flags;
    /**
     * Passed after the converted flags as the final argument of render.
     */
    public final int index;

    /**
     * The parameter order differs from the field order: mode is last here but is assigned first.
     */
    public SwitchLambdaDispatch(boolean useGpu, R0.e_2 options, long timeoutMillis, wf.a_2 model, androidx.compose.runtime.internal.ComposableLambda callback, int flags, int index, int mode) {
        this.mode = mode;
        this.useGpu = useGpu;
        this.options = options;
        this.timeoutMillis = timeoutMillis;
        this.model = model;
        this.callback = callback;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object _1, Object _2) {
        switch (mode) {
            case 0: {
                p_2 p2 = (p_2) _1;
                // The lowest bit of flags is forced on before w_2.E converts them.
                int writtenFlags = w_2.E(flags | 1);
                ToggleItem.render(useGpu, options, timeoutMillis, model, callback,
                        p2, writtenFlags, index);
                break;
            }
            default: {
                p_2 p2 = (p_2) _1;
                int writtenFlags = w_2.E(flags | 1);
                ToggleItem.render(useGpu, options, timeoutMillis, model, callback,
                        p2, writtenFlags, index);
                break;
            }
        }
        return x_2.a;
    }
}
