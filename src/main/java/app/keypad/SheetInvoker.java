/*
 * Replays one of two composable calls that each take an int value plus one extra object. kind,
 * chosen by the caller, decides both which call is made and which type target must have.
 */
package app.keypad;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import ui.Modifier2;

import app.camera3.UiHelpers;

import com.valnotix.livedewarp.fragment.LorleFenListBottomSheetKt;

import lang.Unit;

import app.functions.Function2;

public final class SheetInvoker implements Function2 {
    public final int kind;
    public final Object target;
    public final int value;

    public SheetInvoker(int value, int changed, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            // Kind 0 needs target to be a Modifier2 and calls UiHelpers.drawRatingStars with flags
            // from the fixed value 385.
            case 0: {
                Modifier2 modifier2 = (Modifier2) this.target;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = ComposeHelpers.updateChangedFlags(385);
                UiHelpers.drawRatingStars(this.value, flags, composer, modifier2);
                return Unit.INSTANCE;
            }
            // Any other kind needs target to be a String, used as the title for
            // LorleFenListBottomSheetKt.SectionHeader. A mismatched target throws
            // ClassCastException.
            default: {
                String title = (String) this.target;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags2 = ComposeHelpers.updateChangedFlags(1);
                LorleFenListBottomSheetKt.SectionHeader(title, this.value, composer2, flags2);
                return Unit.INSTANCE;
            }
        }
    }
}
