/*
 * Holds a modifier and a Function1 action and replays them into one of two composable calls when
 * invoked with a Composer. The caller picks kind at construction: 0 calls
 * ActionContentKt.ActionContent, and any other value calls c_2.a with the same modifier and
 * action. Both paths pass flags derived from the fixed value 1.
 */
package app.keypad;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import ui.Modifier2;

import lang.Unit;

import app.functions.Function1;
import app.functions.Function2;

import screens.ActionContentKt;

public final class KeypadActionInvoker implements Function2 {
    public final int kind;
    public final Modifier2 modifier;
    public final Function1 onAction;

    public KeypadActionInvoker(Modifier2 modifier2, Function1 onAction, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier2;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // composerArg must be a Composer and changedArg a Number, or the casts throw
                // ClassCastException.
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = ComposeHelpers.updateChangedFlags(1);
                ActionContentKt.ActionContent(this.modifier, this.onAction, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags2 = ComposeHelpers.updateChangedFlags(1);
                com.bumptech.glide.c_2.a(this.modifier, this.onAction, composer2, flags2);
                return Unit.INSTANCE;
            }
        }
    }
}
