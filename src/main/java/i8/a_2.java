// Maps the obfuscated Hilt name i8.a_2 (dagger.hilt.android.flags.FragmentGetContextFix) onto the real API: f(ctx) = isFragmentGetContextFixDisabled(ctx).
package i8;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class a_2 {
    private a_2() {
    }

    public static boolean f(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
