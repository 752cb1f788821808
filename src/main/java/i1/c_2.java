// Maps the obfuscated name of the Kotlin stdlib's kotlin.ResultKt onto
// the real API: e(t) = createFailure(t) (the failure value of a runCatching), k(result) = throwOnFailure.
package i1;

public final class c_2 {
    private c_2() {
    }

    public static Object e(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
