package app.budget.ui;

import M0.c_2;

/**
 * Fields are assigned in order during class initialisation. Reading a ComposeLambda slot first
 * completes ComposeLambda's own static setup, so those slots are already built.
 */
public abstract class ScreenLambdas {
    public static final c_2 chipLambda;
    public static final c_2 buttonLambda;
    public static final c_2 dialogLambda;
    public static final c_2 sheetLambda;

    static {
        ComposeLambda headerSlot = ComposeLambda.headerSlot;
        chipLambda = new c_2(-1887815493, headerSlot, false);
        ComposeLambda bodySlot = ComposeLambda.bodySlot;
        buttonLambda = new c_2(-557366435, bodySlot, false);
        PaywallLambda noiseStyle = PaywallLambda.BOX_WITH_NOISE_OVERLAY;
        dialogLambda = new c_2(271226319, noiseStyle, false);
        PaywallLambda textStyle = PaywallLambda.BORDERLESS_TEXT;
        sheetLambda = new c_2(-2140959974, textStyle, false);
        ComposeLambda footerSlot = ComposeLambda.footerSlot;
        new c_2(-79598908, footerSlot, false);
    }
}
