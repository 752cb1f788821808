// Maps the obfuscated name app.util4.Q_2 (work-runtime's WorkTypeConverters, merged by the
// shrinker) onto the real API: q = toNetworkRequest. Java, because toNetworkRequest is
// Kotlin-internal in work-runtime and only reachable under its JVM name.
package app.util4;

import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;

public final class Q_2 {
    private Q_2() {
    }

    public static NetworkRequestCompat q(byte[] bytes) {
        return WorkTypeConverters.toNetworkRequest$work_runtime_release(bytes);
    }
}
