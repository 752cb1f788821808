// Maps the name app.math.MathUtils (Kotlin's kotlin.math helpers as the shrunk code calls them)
// onto the real API: roundToLong rounds half up and throws for NaN, like kotlin.math.roundToLong.
package app.math;

public final class MathUtils {
    private MathUtils() {
    }

    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
