/*
 * Variance ordinals 0, 1 and 2 map to case numbers 1, 2 and 3 in order. The array is sized from
 * Variance.values(), so any further ordinal reads 0.
 */
package app.reflect.model;

// Maps Variance ordinals to switch case numbers.
public abstract class VarianceSwitchMapA {
    public static final int[] $SwitchMap$app$reflect$model$Variance;

    static {
        int[] ordinals = new int[Variance.values().length];
        ordinals[0] = 1;
        ordinals[1] = 2;
        ordinals[2] = 3;
        $SwitchMap$app$reflect$model$Variance = ordinals;
    }
}
