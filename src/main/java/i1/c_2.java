// Maps the obfuscated name of the Kotlin stdlib's kotlin.ResultKt onto
// the real API: k(result) = throwOnFailure (internal in Kotlin, so Kotlin callers can't name it).
package i1;

public final class c_2 {
    private c_2() {
    }

    public static void k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
