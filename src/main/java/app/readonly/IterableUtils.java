// Kotlin's iterable helpers under the names the decompiled Java calls (CollectionsKt): collectionSizeOrDefault / sizeOrDefault(iterable, default) = its size when it is a Collection, else the default; sumOfLong(iterable) = the sum of its Long values.
package app.readonly;

import java.util.Collection;

public final class IterableUtils {
    private IterableUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static long sumOfLong(Iterable<? extends Number> iterable) {
        long sum = 0L;
        for (Number value : iterable) {
            sum += value.longValue();
        }
        return sum;
    }
}
