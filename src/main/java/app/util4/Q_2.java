// Maps the obfuscated name app.util4.Q_2 (work-runtime's WorkTypeConverters, merged by the
// shrinker) onto the real API: h = intToState, e = intToBackoffPolicy, f = intToNetworkType,
// g = intToOutOfQuotaPolicy, q = toNetworkRequest, c = byteArrayToSetOfTriggers. Java, because
// toNetworkRequest is Kotlin-internal in work-runtime and only reachable under its JVM name.
package app.util4;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;
import java.util.Set;

public final class Q_2 {
    private Q_2() {
    }

    public static WorkInfo.State h(int value) {
        return WorkTypeConverters.intToState(value);
    }

    public static BackoffPolicy e(int value) {
        return WorkTypeConverters.intToBackoffPolicy(value);
    }

    public static NetworkType f(int value) {
        return WorkTypeConverters.intToNetworkType(value);
    }

    public static OutOfQuotaPolicy g(int value) {
        return WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    public static NetworkRequestCompat q(byte[] bytes) {
        return WorkTypeConverters.toNetworkRequest$work_runtime_release(bytes);
    }

    public static Set<Constraints.ContentUriTrigger> c(byte[] bytes) {
        return WorkTypeConverters.byteArrayToSetOfTriggers(bytes);
    }
}
