/*
 * Adapts a DispatchLambda2 to java.util.function.Predicate by invoking it on each tested value and
 * unboxing the Boolean it returns.
 */
package app.dialog.action;

import app.ui.compose.DispatchLambda2;

import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
    public final DispatchLambda2 function;

    public PredicateAdapter(DispatchLambda2 dispatchLambda2) {
        this.function = dispatchLambda2;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        ShareOptionsDialog.Companion companion = ShareOptionsDialog.Companion;
        // If the function returns a non-Boolean, the cast fails; if it returns null, the unboxing
        // fails.
        return ((Boolean) this.function.invoke(value)).booleanValue();
    }
}
