/*
 * Wraps six screens or sheets that each take a single no-argument callback, behind one
 * two-argument function. The constructor stores the callback and a selector, and invoke() passes
 * the same callback to the screen the selector picks, using the Composer from its first argument.
 * Every branch passes updateChangedFlags(1), so the branches differ only in which screen they
 * render.
 */
package app.actions;

import app.camera.LorleFenScreensKt;
import app.common.ResourceAndStreamHelpers;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;
import app.functions.Function0;
import app.functions.Function2;
import app.ui.compare.ScreenContent;
import app.ui2.TextFieldType;
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheetKt;
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetKt;

public final class BottomSheetInvoker implements Function2 {
    /**
     * Handed unchanged to whichever screen is rendered; it is not called here.
     */
    public final Function0 hook;
    /**
     * Selects the screen: 0 to 4 each pick one, and every other value picks the menu entry.
     */
    public final int direction;

    /**
     * Only kind and hook are kept; the first int is not stored.
     */
    public BottomSheetInvoker(int padding, int kind, Function0 hook) {
        this.direction = kind;
        this.hook = hook;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        // a2 must be a non-null Integer, or unboxing throws even though its value is not read.
        int unused = ((Integer) a2).intValue();
        int flags;
        switch (this.direction) {
            case 0:
                flags = ComposeHelpers.updateChangedFlags(1);
                LorleFenScreensKt.ConnectionScreen(this.hook, composer, flags);
                break;
            case 1:
                flags = ComposeHelpers.updateChangedFlags(1);
                TextFieldType.DoneScreen(this.hook, composer, flags);
                break;
            case 2:
                flags = ComposeHelpers.updateChangedFlags(1);
                FeatureVoteBottomSheetKt.FeatureVoteSheet(this.hook, composer, flags);
                break;
            case 3:
                flags = ComposeHelpers.updateChangedFlags(1);
                ResourceAndStreamHelpers.renderErrorDialog(this.hook, composer, flags);
                break;
            case 4:
                flags = ComposeHelpers.updateChangedFlags(1);
                LorleFenListBottomSheetKt.ErrorScreen(this.hook, composer, flags);
                break;
            // Covers direction 5 and any value outside 0 to 4.
            default:
                flags = ComposeHelpers.updateChangedFlags(1);
                ScreenContent.MenuEntry(this.hook, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
