package app.budget.ui;

import M0.c_2;

/**
 * Same shape as HeaderLambdas, but the field wraps the BORDERLESS style.
 */
public abstract class TitleLambdas {
    public static final c_2 titleLambda;

    static {
        PaywallLambda style = PaywallLambda.BORDERLESS;
        titleLambda = new c_2(-1108452509, style, false);
    }
}
