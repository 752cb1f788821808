// Kotlin's read-only list helpers under the names the decompiled Java calls (CollectionsKt): listOf(array) = a fixed-size list view of the elements; throwCountOverflow() = the "Count overflow has happened." error.
package app.readonly;

import java.util.Arrays;
import java.util.List;

public final class ImmutableLists {
    private ImmutableLists() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : java.util.Collections.<T>emptyList();
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
