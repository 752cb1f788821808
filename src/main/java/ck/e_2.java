// Maps the obfuscated Hilt name ck.e_2 (dagger.hilt.internal.Preconditions) onto the real API: g(b, msg) = checkState(b, msg).
package ck;

import dagger.hilt.internal.Preconditions;

public final class e_2 {
    private e_2() {
    }

    public static void g(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }
}
