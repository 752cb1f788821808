/*
 * Wraps one of three composables that each take a modifier and a boolean, stored at construction,
 * as a two-argument callback; kind chooses which one invoke() renders with the given Composer.
 */
package app.actions;

import app.camera.CameraBottomBarComponents;
import app.camera.LorleFenScreensKt;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;
import app.functions.Function2;
import app.modifier.Modifier2;
import app.share.ShareUiKt;

public final class BoolActionInvoker implements Function2 {
    /**
     * Passed unchanged as the boolean argument of whichever composable runs.
     */
    public final boolean flag;
    public final Modifier2 payload;
    public final int kind;

    /**
     * The third int is not stored, and kind is taken as given.
     */
    public BoolActionInvoker(Modifier2 modifier, boolean flag, int varArg, int kind) {
        this.kind = kind;
        this.payload = modifier;
        this.flag = flag;
    }

    /**
     * Fixes kind at 1, so invoke() renders the share status row.
     */
    public BoolActionInvoker(boolean flag, Modifier2 modifier, int dummy) {
        this.kind = 1;
        this.flag = flag;
        this.payload = modifier;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        int dummy = ((Integer) a2).intValue();
        switch (kind) {
            case 0:
                // Cases 0 and 1 pass updateChangedFlags(1), and the default branch passes
                // updateChangedFlags(7).
                LorleFenScreensKt.DeviceHotWarning(ComposeHelpers.updateChangedFlags(1), composer, payload, flag);
                break;
            case 1:
                ShareUiKt.ShareStatusRow(ComposeHelpers.updateChangedFlags(1), composer, payload, flag);
                break;
            // Taken for kind 2 and for any value other than 0 or 1.
            default:
                CameraBottomBarComponents.BottomBarContent(ComposeHelpers.updateChangedFlags(7), composer, payload, flag);
                break;
        }
        return Unit.INSTANCE;
    }
}
