// Maps the obfuscated name Qg.C_2 of kotlinx.coroutines' BuildersKt / CoroutineScopeKt onto the real API.
// A(scope, context, start, block, mask) is the compiled default-argument launch (launch$default): a null context is
// EmptyCoroutineContext, a null start is CoroutineStart.DEFAULT.
package Qg;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class C_2 {
    private C_2() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job A(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(
                scope,
                context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT,
                block);
    }
}
