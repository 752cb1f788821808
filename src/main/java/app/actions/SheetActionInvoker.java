/*
 * Adapts three composables that each take four positional arguments into a two-argument callback.
 * The class comment describes the kind-to-target mapping. The general constructor takes the kind
 * as given, while the typed Panel constructor fixes kind at 1. invoke() derives each target's
 * changed flags the same way, from extra with the low bit set, and casts the four payloads to the
 * chosen target's types, so a mismatch only shows at call time as a ClassCastException.
 */
package app.actions;

import app.async.TaskScope;
import app.bookshelf.CameraViewModel;
import app.camera.LorleFenScreensKt;
import app.composable.ComposableContent;
import app.core.AnyFunction;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;
import app.coroutines.SnapshotState;
import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;
import app.functions.Function3;
import app.modifier.Modifier2;
import app.panels.PanelOptions;
import app.panels.PanelUtils;
import app.ui.compose2.ComposeDefaults;
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheetKt;
import com.valnotix.livedewarp.scantopc.UploadPc;

/**
 * Four payloads plus an int. kind chooses WelcomeDialog for 0, Panel for 1 and LorleFenList for
 * anything else, and the payloads are cast for that branch.
 */
public final class SheetActionInvoker implements Function2 {
    /**
     * Modifier, title string or task scope, depending on kind.
     */
    public final Object payloadA;
    public final Object payloadB;
    /**
     * Held as AnyFunction and cast at invoke() to Function0, Function3 or Function1, depending on
     * the branch.
     */
    public final AnyFunction payloadC;
    public final Object payloadD;
    /**
     * Source of the changed flags in every branch: for example, extra 6 becomes
     * updateChangedFlags(7).
     */
    public final int extra;
    public final int kind;

    /**
     * The caller must match the payload types to the kind; nothing is checked here.
     */
    public SheetActionInvoker(Object a, Object b, AnyFunction c, Object d, int e, int kind) {
        this.kind = kind;
        this.payloadA = a;
        this.payloadB = b;
        this.payloadC = c;
        this.payloadD = d;
        this.extra = e;
    }

    public SheetActionInvoker(Modifier2 modifier,
                              ComposableContent content,
                              Function3 lambda,
                              PanelOptions opts,
                              int flags) {
        this.kind = 1;
        // Reads the shared default content; the value itself is not used.
        ComposableContent defaultContent = ComposeDefaults.defaultContent;
        this.payloadA = modifier;
        this.payloadB = content;
        this.payloadC = lambda;
        this.payloadD = opts;
        this.extra = flags;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        // a2 must be a non-null Integer for the unboxing to succeed; only extra feeds the flags.
        int packed = ((Integer) a2).intValue();
        switch (this.kind) {
            case 0: {
                int flags = ComposeHelpers.updateChangedFlags(extra | 1);
                LorleFenScreensKt.WelcomeDialog(
                        (String) payloadA,
                        (CameraViewModel) payloadB,
                        (Function0) payloadC,
                        (Function0) payloadD,
                        composer,
                        flags);
                break;
            }
            case 1: {
                Modifier2 modifier = (Modifier2) payloadA;
                // Reads the shared default, as the constructor does, before rendering the panel;
                // the value is not passed on.
                ComposableContent defaultContent = ComposeDefaults.defaultContent;
                int flags = ComposeHelpers.updateChangedFlags(extra | 1);
                PanelUtils.Panel(modifier, (ComposableContent) payloadB,
                        (Function3) payloadC, (PanelOptions) payloadD,
                        composer, flags);
                break;
            }
            // Reached for kind 2 and any other value outside 0 and 1.
            default: {
                int flags = ComposeHelpers.updateChangedFlags(extra | 1);
                LorleFenListBottomSheetKt.LorleFenList(
                        (TaskScope) payloadA,
                        (UploadPc) payloadB,
                        (Function1) payloadC,
                        (SnapshotState) payloadD,
                        composer,
                        flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
