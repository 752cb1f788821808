// Maps the obfuscated name y8.b_2 of Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics)
// onto the real API: b_2.a() = getInstance(), .b(throwable) = recordException(throwable).
package y8;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {}

    public static b_2 a() { return INSTANCE; }

    public void b(Throwable throwable) { FirebaseCrashlytics.getInstance().recordException(throwable); }
}
