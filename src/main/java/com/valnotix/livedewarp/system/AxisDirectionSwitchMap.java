/*
 * Static lookup array sized to the number of AxisDirection constants. Index 3 holds 1, index 1
 * holds 2, and every other slot stays 0. If either step throws NoSuchFieldError, that slot stays
 * 0.
 */
package com.valnotix.livedewarp.system;

public abstract class AxisDirectionSwitchMap {
    public static final int[] $SwitchMap$com$valnotix$livedewarp$system$Z;

    static {
        int[] map = new int[AxisDirection.values().length];
        try {
            AxisDirection direction = AxisDirection.X_NEG;
            map[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AxisDirection direction = AxisDirection.X_NEG;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$valnotix$livedewarp$system$Z = map;
    }
}
