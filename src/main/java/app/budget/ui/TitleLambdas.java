/*
 * Creates one ComposableLambda around PaywallLambda.BORDERLESS on class initialization and shares
 * it as titleLambda.
 */
package app.budget.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class TitleLambdas {
    public static final ComposableLambda titleLambda;

    static {
        PaywallLambda style = PaywallLambda.BORDERLESS;
        titleLambda = new ComposableLambda(-1108452509, style, false);
    }
}
