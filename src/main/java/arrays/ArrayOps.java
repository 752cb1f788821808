// Small array helpers of the crop view: the smallest coordinate of a point list and rotating an
// index order.
package arrays;

public final class ArrayOps {
    private ArrayOps() {
    }

    /**
     * Index (into [values]) of the smallest of values[offset], values[offset + 2], ...: with x,y
     * pairs, offset 0 looks at the x values and offset 1 at the y values. The first of equal
     * values wins.
     */
    public static int indexOfMin(float[] values, int offset) {
        int best = offset;
        for (int i = offset; i < values.length; i += 2) {
            if (values[i] < values[best]) {
                best = i;
            }
        }
        return best;
    }

    /** A copy of [order] rotated left by [n]: element i is order[(i + n) % length]. */
    public static int[] rotate(int n, int[] order) {
        int length = order.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = order[((i + n) % length + length) % length];
        }
        return result;
    }
}
