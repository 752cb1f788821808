// Kotlin's read-only list helper under the name the decompiled Kotlin calls (CollectionsKt.throwCountOverflow is internal in
// Kotlin, so Kotlin callers can't name it): throwCountOverflow() = the "Count overflow has happened." error.
package app.readonly;

public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
