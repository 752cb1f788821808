/*
 * Replays one of two composable calls for a checked control when invoked with a Composer. The
 * caller picks kind: 0 calls AppUtils.PlanOptionItem and any other value calls
 * PurchaseComposablesKt.PlanSwitch. Both receive the checked flag, callback, modifier, enabled
 * flag, focus state, stored defaults and the stored changed value with its lowest bit set.
 */
package app.ui.content;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import app.util.AppUtils;

import app.purchase.ui.PurchaseComposablesKt;

import lang.Unit;

import ui.Modifier2;

import interaction.FocusState;

import app.functions.Function1;
import app.functions.Function2;

public final class IconInvoker implements Function2 {
    public final int kind;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier2 modifier;
    public final boolean enabled;
    /**
     * Typed as Object because its class depends on kind: it must be CheckboxColors for kind 0 and
     * SwitchColors otherwise, or invoke throws ClassCastException.
     */
    public final Object colors;
    public final FocusState focusState;
    public final int changed;
    public final int defaults;

    public IconInvoker(boolean checked, Function1 onCheckedChange, Modifier2 modifier2, boolean enabled, FocusState focusState, Object colors, int changed, int defaults, int kind) {
        this.kind = kind;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier2;
        this.enabled = enabled;
        this.focusState = focusState;
        this.colors = colors;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // For example, a stored changed of 2 is passed as 3 to updateChangedFlags.
                int flags = ComposeHelpers.updateChangedFlags(this.changed | 1);
                AppUtils.PlanOptionItem(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.focusState, (CheckboxColors) this.colors, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Every kind except 0 comes here, so a kind of 1, 2 or any other value all end in
                // PlanSwitch.
                int flags2 = ComposeHelpers.updateChangedFlags(this.changed | 1);
                PurchaseComposablesKt.PlanSwitch(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.focusState, (SwitchColors) this.colors, composer2, flags2, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
