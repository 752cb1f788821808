/*
 * Captures the arguments of one LorleFenList call, including its original changed flags, and
 * repeats the call with whichever Composer invoke receives.
 */
package app.actions2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valnotix.livedewarp.fragment.LorleFenListBottomSheetKt;
import com.valnotix.livedewarp.scantopc.UploadPc;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Repeats the LorleFenList call with the captured arguments; the second invoke argument is ignored.
 */
public final class LorleFenListLambda implements Function2 {
    public final UploadPc uploadPc;
    public final List items;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onBack;
    public final boolean enabled;
    /**
     * These are the caller's original changed flags. Invoke sets their lowest bit before
     * converting them.
     */
    public final int flags;

    public LorleFenListLambda(UploadPc uploadPc, List list, Function1 function1, Function1 function12, Function1 function13, boolean z, int i) {
        this.uploadPc = uploadPc;
        this.items = list;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.onBack = function13;
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) obj;
        // The OR forces bit 0 on. For example, flags 6 become 7 before updateChangedFlags converts
        // them.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LorleFenListBottomSheetKt.LorleFenList(this.uploadPc, this.items, this.onSelect, this.onDismiss, this.onBack, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
