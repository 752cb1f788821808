/*
 * Wraps one of six composable screens as a two-argument callback so it can be handed on and run
 * later. The constructor stores five payloads, an int and a kind, and invoke() uses kind to choose
 * the target, casts the payloads to that target's parameter types and calls it with the Composer
 * from the first argument. Payloads are only checked at invoke(), so a payload that does not fit
 * its kind fails there with a ClassCastException, not when the object is built.
 */
package app.actions;

import androidx.lifecycle.g_2;

import app.bookshelf.BookshelfModel;
import app.bookshelf.CameraViewModel;
import app.callbacks.ScreenCallbacks;
import app.camera.LorleFenScreensKt;
import app.camera3.UiHelpers;
import app.composable.ComposableContent;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;
import app.dialogs.ScanDialog;
import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;
import app.graphics.ColorUtils2;
import app.icons.IconSource;
import app.modifier.Modifier2;
import app.options.ScreenOptions;
import app.screens.ScreenController;
import app.ui.bottombar.BottomActionBarUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActionInvoker implements Function2 {
    /**
     * Payloads in the order the chosen target takes them; their types depend on kind.
     */
    public final Object arg1, arg2, arg3, arg4, arg5;
    /**
     * param is the int that each branch turns into flags for the target; kind picks the branch,
     * and any value other than 0 to 4 falls to the default branch.
     */
    public final int param, kind;

    /**
     * Typed form for the expiry card: kind is fixed at 2, the four strings fill arg2 to arg5, and
     * the int before param is not stored.
     */
    public ActionInvoker(Modifier2 modifier, String first, String second, String third, String fourth, int ignored, int param) {
        this.kind = 2;
        arg1 = modifier;
        arg2 = first;
        arg3 = second;
        arg4 = third;
        arg5 = fourth;
        this.param = param;
    }

    public ActionInvoker(Object first, Object second, Object third, Object fourth, Object fifth, int param, int kind) {
        this.kind = kind;
        arg1 = first;
        arg2 = second;
        arg3 = third;
        arg4 = fourth;
        arg5 = fifth;
        this.param = param;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        // a1 must be a Composer and a2 a non-null Integer in every branch, or the cast or the
        // unboxing throws before the target is called.
        switch (kind) {
            case 0: {
                Composer c = (Composer) a1;
                int bit = ((Integer) a2).intValue();
                // Sets the low bit of param before the conversion: for example, param 4 becomes 5,
                // so the call passes updateChangedFlags(5).
                LorleFenScreensKt.MainScreen((MainScreenState) arg1, (CameraViewModel) arg2, (ScreenController) arg3, (ScreenOptions) arg4, (ScreenCallbacks) arg5, c, ComposeHelpers.updateChangedFlags(param | 1));
                break;
            }
            case 1: {
                Composer c = (Composer) a1;
                int bit = ((Integer) a2).intValue();
                // Unlike the other branches, the low bit is set after the conversion: for example,
                // param 0 gives updateChangedFlags(0) | 1, while case 0 would pass
                // updateChangedFlags(1).
                int flags = ComposeHelpers.updateChangedFlags(param) | 1;
                ((ComposableContent) arg1).invokeWithArgs((Float) arg2, (ColorUtils2) arg3, arg4, arg5, c, flags);
                break;
            }
            case 2: {
                Composer c = (Composer) a1;
                int bit = ((Integer) a2).intValue();
                // This branch passes updateChangedFlags(7) as one argument and the raw param as
                // the next one, not param | 1.
                UiHelpers.drawExpiryCard((Modifier2) arg1, (String) arg2, (String) arg3, (String) arg4, (String) arg5, c, ComposeHelpers.updateChangedFlags(7), param);
                break;
            }
            case 3: {
                Composer c = (Composer) a1;
                int bit = ((Integer) a2).intValue();
                ScanDialog.dialog((String) arg1, (Function1) arg2, (Function0) arg3, (IconSource) arg4, (Function0) arg5, c, ComposeHelpers.updateChangedFlags(param | 1));
                break;
            }
            case 4: {
                Composer c = (Composer) a1;
                int bit = ((Integer) a2).intValue();
                BottomActionBarUtils.BottomActionBar((BookshelfModel) arg1, (g_2) arg2, (ArrayList) arg3, (List) arg4, (Function1) arg5, c, ComposeHelpers.updateChangedFlags(param | 1));
                break;
            }
            default: {
                Composer c = (Composer) a1;
                int bit = ((Integer) a2).intValue();
                // Reached by kind 5 and by any other value outside 0 to 4.
                BottomActionBarUtils.ActionBarContent((ArrayList) arg1, (ArrayList) arg2, (ArrayList) arg3, (ArrayList) arg4, (Function1) arg5, c, ComposeHelpers.updateChangedFlags(param | 1));
                break;
            }
        }
        // Every branch returns Unit.INSTANCE; the callback has no other result.
        return Unit.INSTANCE;
    }
}
