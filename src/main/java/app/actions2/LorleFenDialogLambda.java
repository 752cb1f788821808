/*
 * Captures all arguments of one LorleFenListItem call and replays that call each time invoke
 * receives a Composer.
 */
package app.actions2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valnotix.livedewarp.fragment.LorleFenListBottomSheetKt;
import com.valnotix.livedewarp.scantopc.UploadPc;

import app.coroutines2.ScopeHandle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.Modifier2;

/**
 * Repeats the LorleFenListItem call with the captured arguments; the second invoke argument is
 * ignored.
 */
public final class LorleFenDialogLambda implements Function2 {
    public final Modifier2 host;
    public final UploadPc uploadPc;
    public final boolean enabled;
    public final ScopeHandle state;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onBack;
    public final boolean flag;

    public LorleFenDialogLambda(Modifier2 modifier2, UploadPc uploadPc, boolean z, ScopeHandle scopeHandle, Function1 function1, Function1 function12, Function1 function13, boolean z2, int i) {
        this.host = modifier2;
        this.uploadPc = uploadPc;
        this.enabled = z;
        this.state = scopeHandle;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.onBack = function13;
        this.flag = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Composer without a check, so any other type fails with
        // ClassCastException.
        Composer composer = (Composer) obj;
        // The changed mask comes from the fixed value 385 through updateChangedFlags, so every
        // replay passes the same mask.
        int changed = RecomposeScopeImplKt.updateChangedFlags(385);
        // The arguments go out in the order they were stored in the constructor: host, uploadPc,
        // enabled, state and the three callbacks, then flag.
        LorleFenListBottomSheetKt.LorleFenListItem(this.host, this.uploadPc, this.enabled, this.state, this.onSelect, this.onDismiss, this.onBack, this.flag, composer, changed);
        // Returns Unit, because the composable call produces no value.
        return Unit.INSTANCE;
    }
}
