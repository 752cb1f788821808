/*
 * Captures the arguments of UiHelpers.PinInputField (modifier, text, checked flag, change
 * callback, enabled flag and changed value) so that invoke can replay the call with a Composer.
 */
package app.keypad;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import ui.Modifier2;

import app.billing.UiHelpers;

import lang.Unit;

import app.functions.Function1;
import app.functions.Function2;

public final class ToggleInvoker implements Function2 {
    public final Modifier2 modifier;
    public final String text;
    public final boolean checked;
    public final Function1 onChange;
    public final boolean enabled;
    public final int changed;

    public ToggleInvoker(Modifier2 modifier2, String text, boolean checked, Function1 onChange, boolean enabled, int changed) {
        this.modifier = modifier2;
        this.text = text;
        this.checked = checked;
        this.onChange = onChange;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The stored changed value goes in with its lowest bit set, so a stored 0 becomes 1 and a
        // stored 4 becomes 5 before updateChangedFlags.
        int flags = ComposeHelpers.updateChangedFlags(this.changed | 1);
        UiHelpers.PinInputField(this.modifier, this.text, this.checked, this.onChange, this.enabled, composer, flags);
        return Unit.INSTANCE;
    }
}
