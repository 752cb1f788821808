// Maps the obfuscated name M0.d_2 (androidx.compose.runtime.internal ComposableLambdaKt) onto the
// real API: the compiled code wraps each composable lambda it passes on.
package M0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class d_2 {
    private d_2() {
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    public static ComposableLambda e(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    /** composableLambda(composer, key, tracked = true, block) (the older form). */
    public static ComposableLambda b(Composer composer, int key, Object block) {
        return ComposableLambdaKt.composableLambda(composer, key, true, block);
    }
}
