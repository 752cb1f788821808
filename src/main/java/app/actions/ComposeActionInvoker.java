/*
 * Packs a call to one of eight composables into a callback that holds two objects and an int, for
 * a caller that supplies only a Composer and an int. The constructors store payload, extra, flags
 * and kind, and invoke() casts payload and extra to the types the chosen kind needs. Branches
 * differ in how they use the stored int: some OR 1 into it before updateChangedFlags, some OR
 * after, and some pass it as a plain argument next to a fixed flag value. A payload or extra of
 * the wrong type for the kind only fails at invoke(), as a ClassCastException.
 */
package app.actions;

import app.camera.CameraSupport;
import app.camera.LorleFenScreensKt;
import app.composable.ComposableContent;
import app.core.Pair2;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.ComposeProvidedValue;
import app.coroutines.Composer;
import app.dialogs.ScanDialog;
import core.TensorFontUtils;
import app.functions.Function1;
import app.functions.Function2;
import app.model.ScheduledDateRange;
import app.modifier.Modifier2;
import app.share.ShareUiKt;
import app.ui.compose.ContentState;
import com.valnotix.livedewarp.system.Orientation;

public final class ComposeActionInvoker implements Function2 {
    /**
     * Selects the target composable; values of 7 and above, and negative values, go to the default
     * branch.
     */
    public final int kind;
    /**
     * Depending on the kind, this is either the source of the changed flags or a plain argument
     * such as a count.
     */
    public final int flags;
    /**
     * First argument of the target, for example the Pair2, the modifier, the title or the provided
     * value or values.
     */
    public final Object payload;
    /**
     * Second argument of the target, for example the orientation, the content state, the child
     * block or the callback.
     */
    public final Object extra;

    /* constructors */
    public ComposeActionInvoker(int flags, String title, ComposableContent content, int ignored) {
        this.kind = 2;
        this.flags = flags;
        this.payload = title;
        this.extra = content;
    }

    /**
     * Typed form for the count badge: kind is fixed at 1, and the last int is not stored.
     */
    public ComposeActionInvoker(Modifier2 modifier, int flags, ContentState contentState, int ignored) {
        this.kind = 1;
        this.payload = modifier;
        this.flags = flags;
        this.extra = contentState;
    }

    /**
     * General form; the caller must make payload and extra fit the branch that kind selects.
     */
    public ComposeActionInvoker(Object payload, int flags, int kind, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.flags = flags;
    }

    /* dispatch */
    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        int dummy = ((Integer) a2).intValue();
        switch (kind) {
            case 0: {
                Pair2 pair = (Pair2) payload;
                Orientation orientation = (Orientation) extra;
                // ORs 1 into the stored flags before the conversion: for example, flags 6 passes
                // updateChangedFlags(7).
                int flags = ComposeHelpers.updateChangedFlags(this.flags | 1);
                LorleFenScreensKt.CameraGuide(pair, orientation, composer, flags);
                break;
            }
            case 1: {
                Modifier2 modifier = (Modifier2) payload;
                ContentState contentState = (ContentState) extra;
                // Here the stored int goes to countBadge as an ordinary argument, and the changed
                // flags are always updateChangedFlags(1).
                int flags = ComposeHelpers.updateChangedFlags(1);
                CameraSupport.countBadge(modifier, this.flags, contentState, composer, flags);
                break;
            }
            case 2: {
                String title = (String) payload;
                ComposableContent child = (ComposableContent) extra;
                // A fixed value is converted here, and the stored int is passed to SectionHeader
                // as its first argument.
                int flags = ComposeHelpers.updateChangedFlags(256 + 128 + 1);
                ShareUiKt.SectionHeader(this.flags, title, child, composer, flags);
                break;
            }
            case 3: {
                ComposeProvidedValue values = (ComposeProvidedValue) payload;
                Function2 block = (Function2) extra;
                int flags = ComposeHelpers.updateChangedFlags(this.flags | 1);
                // Case 3 provides a single value, and case 4 provides an array of values; both
                // then run the same block.
                ComposeHelpers.provideLocal(values, block, composer, flags);
                break;
            }
            case 4: {
                ComposeProvidedValue[] values = (ComposeProvidedValue[]) payload;
                Function2 block = (Function2) extra;
                int flags = ComposeHelpers.updateChangedFlags(this.flags | 1);
                ComposeHelpers.provideLocals(values, block, composer, flags);
                break;
            }
            case 5: {
                ComposableContent child = (ComposableContent) payload;
                // ORs 1 after the conversion, unlike the cases around it: for example, flags 6
                // gives updateChangedFlags(6) | 1.
                int flags = ComposeHelpers.updateChangedFlags(this.flags) | 1;
                // extra goes to the child uncast, so its type is checked only by the child's own
                // code.
                child.invokeWithArg(extra, composer, flags);
                break;
            }
            case 6: {
                ScheduledDateRange range = (ScheduledDateRange) payload;
                Function1 callback = (Function1) extra;
                int flags = ComposeHelpers.updateChangedFlags(this.flags | 1);
                TensorFontUtils.renderActionButton(range, callback, composer, flags);
                break;
            }
            default: {
                String symbol = (String) payload;
                Modifier2 modifier = (Modifier2) extra;
                int flags = ComposeHelpers.updateChangedFlags(this.flags | 1);
                // Reached for kind 7 and for any value outside 0 to 6.
                ScanDialog.title(symbol, modifier, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
