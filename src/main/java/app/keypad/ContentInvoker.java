/*
 * Packs the arguments of one of two composable calls into a Function2 so they can be replayed
 * later with a Composer. Each constructor fixes kind, and invoke switches on it: kind 0 calls
 * UiHelpers.PinInputScreen and kind 1 calls ComparatorUtil.showAuthError. The Object-typed fields
 * are shared between the two shapes, so their meaning depends on kind.
 */
package app.keypad;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import app.bookshelf.PinViewModel;

import app.billing.UiHelpers;

import ui.Modifier2;

import app.billing.flow.AuthError;

import app.common.ComparatorUtil;

import lang.Unit;

import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;

public final class ContentInvoker implements Function2 {
    public final int kind;
    public final Modifier2 modifier;
    /**
     * Holds the PinViewModel for kind 0 and the AuthError for kind 1. secondary, tertiary and
     * listener likewise change type with kind, and invoke casts them back.
     */
    public final Object state;
    public final String label;
    public final Object secondary;
    public final boolean flag;
    public final Object tertiary;
    public final Object listener;
    public final int changed;
    public final int defaults;

    public ContentInvoker(Modifier2 modifier2, PinViewModel viewModel, String label, String secondary, boolean flag, String tertiary, KeyPressListener listener, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier2;
        this.state = viewModel;
        this.label = label;
        this.secondary = secondary;
        this.flag = flag;
        this.tertiary = tertiary;
        this.listener = listener;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ContentInvoker(Modifier2 modifier2, String label, boolean flag, AuthError authError, Function1 secondary, Function0 tertiary, Function1 listener, int changed, int defaults) {
        this.kind = 1;
        this.modifier = modifier2;
        this.label = label;
        this.flag = flag;
        this.state = authError;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.listener = listener;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int flags;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The stored changed value is passed with its lowest bit set; for example 6
                // becomes 7.
                flags = ComposeHelpers.updateChangedFlags(this.changed | 1);
                UiHelpers.PinInputScreen(this.modifier, (PinViewModel) this.state, this.label, (String) this.secondary, this.flag, (String) this.tertiary, (KeyPressListener) this.listener, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here. Only the second constructor sets such a kind (1),
            // so the casts to Function1 and Function0 match what it stored.
            default: {
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                flags = ComposeHelpers.updateChangedFlags(this.changed | 1);
                ComparatorUtil.showAuthError(this.modifier, this.label, this.flag, (AuthError) this.state, (Function1) this.secondary, (Function0) this.tertiary, (Function1) this.listener, composer2, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
