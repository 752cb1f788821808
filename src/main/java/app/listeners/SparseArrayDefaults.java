/*
 * Holds one static default value of zero, set once when the class loads.
 */
package app.listeners;

import android.util.SparseArray;

public abstract class SparseArrayDefaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new SparseArray<>();
    }
}
