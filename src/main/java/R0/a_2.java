// Maps the obfuscated name R0.a_2 (androidx.compose.ui ComposedModifierKt) onto the real API.
package R0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class a_2 {
    private a_2() {
    }

    /** composer.materializeModifier(modifier): resolves composed modifiers for a layout node. */
    public static Modifier c(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
