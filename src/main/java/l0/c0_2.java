// Maps the obfuscated name l0.c0_2 (androidx.compose.foundation.layout RowScopeInstance, the
// RowScope that R8 kept) onto the real API: a RowScope over a library scope (the library's
// RowScopeInstance, or the scope a library composable hands to its content).
package l0;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.HorizontalAlignmentLine;
import androidx.compose.ui.layout.Measured;

import kotlin.jvm.functions.Function1;

public final class c0_2 implements RowScope {
    /** RowScopeInstance. */
    public static final c0_2 a = new c0_2(RowScopeInstance.INSTANCE);

    private final RowScope scope;

    public c0_2(RowScope scope) {
        this.scope = scope;
    }

    /** The scope as c0_2 (the same object when it is one already). */
    public static c0_2 of(RowScope scope) {
        return scope instanceof c0_2 ? (c0_2) scope : new c0_2(scope);
    }

    /** scope.weight(modifier, weight) (fill = true). */
    public static Modifier a(c0_2 scope, Modifier modifier, float weight) {
        return scope.weight(modifier, weight, true);
    }

    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return scope.weight(modifier, weight, fill);
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Vertical alignment) {
        return scope.align(modifier, alignment);
    }

    @Override
    public Modifier alignBy(Modifier modifier, HorizontalAlignmentLine alignmentLine) {
        return scope.alignBy(modifier, alignmentLine);
    }

    @Override
    public Modifier alignByBaseline(Modifier modifier) {
        return scope.alignByBaseline(modifier);
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1<? super Measured, Integer> alignmentLineBlock) {
        return scope.alignBy(modifier, alignmentLineBlock);
    }
}
