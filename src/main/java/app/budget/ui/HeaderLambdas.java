package app.budget.ui;

import M0.c_2;

/**
 * Its single field is built once, when the class initialises, and is then shared by every reader.
 */
public abstract class HeaderLambdas {
    public static final c_2 headerLambda;

    static {
        PaywallLambda style = PaywallLambda.CONTAINED;
        headerLambda = new c_2(2119719090, style, false);
    }
}
