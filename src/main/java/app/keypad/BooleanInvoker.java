/*
 * Adapts a stored checked flag to a two-argument function. invoke casts its first argument to
 * Composer and calls UiHelpers.drawToggleIcon with that flag, passing flags derived from the fixed
 * value 1.
 */
package app.keypad;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import app.camera3.UiHelpers;

import lang.Unit;

import app.functions.Function2;

public final class BooleanInvoker implements Function2 {
    public final boolean checked;

    public BooleanInvoker(boolean checked, int changed) {
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int flags = ComposeHelpers.updateChangedFlags(1);
        UiHelpers.drawToggleIcon(flags, composer, this.checked);
        return Unit.INSTANCE;
    }
}
