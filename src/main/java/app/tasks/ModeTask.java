/*
 * Composable-style callback that draws one of four views into the stored modifier, with the view
 * picked by the mode fixed at construction. invoke receives the composer and a changed-flags
 * value, and every branch returns the same result object.
 */
package app.tasks;

import app.budget.ui.FeatureComparison;
import app.camera.InteropUtils;
import app.common.ResourceAndStreamHelpers;
import app.json.JsonUtils;
import E0.p_2;
import E0.w_2;
import androidx.compose.ui.Modifier;
import hf.x_2;
import app.functions.n_2;

public final class ModeTask implements n_2 {
    public final int mode;
    public final Modifier target;

    public ModeTask(Modifier modifier, int flags, int mode) {
        this.mode = mode;
        this.target = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        p_2 composer = (p_2) composerArg;
        ((Number) changedArg).intValue();
        switch (mode) {
            case 0:
                InteropUtils.ScanOverlay(this.target, composer, w_2.E(7));
                return x_2.a;
            case 1:
                FeatureComparison.renderTable(this.target, composer, w_2.E(1));
                return x_2.a;
            case 2:
                JsonUtils.render(this.target, composer, w_2.E(1));
                return x_2.a;
            // Any mode other than 0, 1 or 2 shows the loading card, so an out-of-range mode still
            // draws something.
            default:
                ResourceAndStreamHelpers.renderLoadingCard(this.target, composer, w_2.E(1));
                return x_2.a;
        }
    }
}
