/*
 * Immutable pair of int coordinates, compared and hashed by both x and y.
 */
package app.export;

import java.util.Arrays;
import java.util.Locale;

public final class IntPoint {
    public final int x;
    public final int y;

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntPoint)) {
            return false;
        }
        IntPoint other = (IntPoint) obj;
        if (this.x != other.x) {
            return false;
        }
        int thisY = this.y;
        int otherY = other.y;
        if (thisY != otherY) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31*x + y; for (2, 3) that is 62 + 3 = 65.
        return Integer.hashCode(this.y) + (Integer.hashCode(this.x) * 31);
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits plain ASCII whatever the default locale, giving for example
        // "2,3" or "-1,4".
        String format = String.format(Locale.US, "%d,%d", Arrays.copyOf(new Object[]{Integer.valueOf(this.x), Integer.valueOf(this.y)}, 2));
        return format;
    }
}
