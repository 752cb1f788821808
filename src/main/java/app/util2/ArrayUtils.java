package app.util2;

public abstract class ArrayUtils {

    /**
     * An empty immutable {@code Object} array.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Checks if the value is in the given array.
     *
     * The method returns false if a null array is passed in.
     *
     * @param valueToFind  the value to find
     * @param array  the array to search ( may be null)
     * @return true if the array contains the value
     */
    public static boolean contains(final int valueToFind, final int[] array) {
        // -1 means not found. A null or empty array leaves it unchanged, so the method returns
        // false.
        int index = -1;
        if (array != null) {
          for (int i = 0; i < array.length; i++) {
            if (valueToFind == array[i]) {
              index = i;
              // Stops at the first match; duplicates do not matter.
              break;
            }
          } 
        }
        return index != -1;
    }
}
