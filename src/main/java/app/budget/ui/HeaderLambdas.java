/*
 * Creates one ComposableLambda around PaywallLambda.CONTAINED when the class is initialized and
 * shares it through headerLambda.
 */
package app.budget.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class HeaderLambdas {
    public static final ComposableLambda headerLambda;

    static {
        PaywallLambda style = PaywallLambda.CONTAINED;
        headerLambda = new ComposableLambda(2119719090, style, false);
    }
}
