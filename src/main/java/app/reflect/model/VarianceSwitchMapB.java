/*
 * The first two entries are swapped here: ordinal 1 gives case 1, ordinal 0 gives case 2 and
 * ordinal 2 gives case 3.
 */
package app.reflect.model;

// Maps Variance ordinals to switch case numbers.
public abstract class VarianceSwitchMapB {
    public static final int[] $SwitchMap$app$reflect$model$Variance;

    static {
        int[] ordinals = new int[Variance.values().length];
        ordinals[1] = 1;
        ordinals[0] = 2;
        ordinals[2] = 3;
        $SwitchMap$app$reflect$model$Variance = ordinals;
    }
}
