/*
 * Packs the arguments of one of two composable calls so the call can be replayed later as a
 * function of a composer and a changed value. The constructor that runs fixes kind at 1 or 0 by
 * its parameter order, and stores the content, dismiss callback, inner lambda and flags. invoke
 * then casts the shared Object and Function fields back to the types that kind implies and
 * forwards them with a recomputed changed value.
 */
package app.dialog;

import E0.p_2;
import androidx.compose.runtime.internal.ComposableLambda;
import Tg.r0_2;
import app.host.ContentHost;
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Re-invokes a composable with updated changed flags: kind 0 shows content in a host, kind 1 the feature vote sheet
public final class BottomSheetComposable implements Function2 {

    /**
     * Chosen only by which constructor runs, and read in invoke to pick both the target call and
     * the casts to apply.
     */
    public final int kind;
    public final Function0 onDismiss;
    public final int changed;

    public final int defaults;
    /**
     * Typed Object and Function so both kinds can share one field each; a value of the wrong type
     * for kind would fail in the casts in invoke.
     */
    public final Object content;
    public final Function composableLambda;

    public BottomSheetComposable(
            r0_2 content,
            Function0 onDismiss,
            Function0 composableLambda,
            int changed,
            int defaults) {
        this.kind = 1;

        this.content = content;
        this.onDismiss = onDismiss;
        this.composableLambda = composableLambda;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets kind 0. content is an R1.w_2 and composableLambda a ComposableLambda.
     */
    public BottomSheetComposable(
            Function0 onDismiss,
            R1.w_2 content,
            ComposableLambda composableLambda,
            int changed,
            int defaults) {
        this.kind = 0;

        this.onDismiss = onDismiss;
        this.content = content;
        this.composableLambda = composableLambda;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int v;
        switch (kind) {
            case 0:
                R1.w_2 o = (R1.w_2) content;
                ComposableLambda f = (ComposableLambda) composableLambda;
                // Sets bit 0 of the stored changed value before passing it to E0.w_2.E; for
                // example a stored 4 becomes 5, and a stored 5 stays 5. The changedArg given to
                // invoke is never read.
                v = E0.w_2.E(changed | 1);
                ContentHost.showContent(
                        onDismiss, o,
                        f, (p_2) composerArg, v, defaults
                );
                break;
            case 1:
                r0_2 o2 = (r0_2) content;
                Function0 f2 = (Function0) composableLambda;
                v = E0.w_2.E(changed | 1);
                FeatureVoteBottomSheetKt.FeatureVoteBottomSheet(
                        o2, onDismiss,
                        f2, (p_2) composerArg, v, defaults
                );
                break;
        }
        return Unit.INSTANCE;
    }
}
