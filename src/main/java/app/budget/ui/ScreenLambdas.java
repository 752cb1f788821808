/*
 * Builds shared ComposableLambda objects at class initialization: three around ComposeLambda slots
 * and two around PaywallLambda styles.
 */
package app.budget.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ScreenLambdas {
    public static final ComposableLambda chipLambda;
    public static final ComposableLambda buttonLambda;
    public static final ComposableLambda dialogLambda;
    public static final ComposableLambda sheetLambda;

    static {
        ComposeLambda headerSlot = ComposeLambda.headerSlot;
        // chipLambda runs ComposeLambda kind 0 and buttonLambda runs kind 1, so renumbering those
        // kinds changes what these draw.
        chipLambda = new ComposableLambda(-1887815493, headerSlot, false);
        ComposeLambda bodySlot = ComposeLambda.bodySlot;
        buttonLambda = new ComposableLambda(-557366435, bodySlot, false);
        PaywallLambda noiseStyle = PaywallLambda.BOX_WITH_NOISE_OVERLAY;
        dialogLambda = new ComposableLambda(271226319, noiseStyle, false);
        PaywallLambda textStyle = PaywallLambda.BORDERLESS_TEXT;
        sheetLambda = new ComposableLambda(-2140959974, textStyle, false);
        ComposeLambda footerSlot = ComposeLambda.footerSlot;
        // This one wraps footerSlot, kind 2, the branch that builds the subscription screen state.
        new ComposableLambda(-79598908, footerSlot, false);
    }
}
