package app.ui.components;

import M0.c_2;

public abstract class ComposableSingletons {
    /**
     * Each wrapper is built once when the class loads and is shared by every use.
     */
    public static final c_2 iconLambda = new c_2(-733887911, IconComposable.instance, false);
    public static final c_2 textLambda = new c_2(1336699588, ButtonContentLambda.instance, false);
}
