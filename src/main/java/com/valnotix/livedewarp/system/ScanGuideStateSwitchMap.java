/*
 * Lookup table from ScanGuideState ordinals to the numbers 1 through 6. The numbers follow the
 * order NORMAL, TILTED, TOO_CLOSE, OUT_OF_BOUNDS, PAGE_INVALID, MISALIGNED_GUTTER and are used by
 * switch statements over that enum. Each assignment catches NoSuchFieldError, so a constant
 * missing at run time leaves its slot at 0 while the other slots still fill in.
 */
package com.valnotix.livedewarp.system;

public abstract class ScanGuideStateSwitchMap {
    public static final int[] $SwitchMap$com$valnotix$livedewarp$system$ScanGuideState;

    static {
        int[] map = new int[ScanGuideState.values().length];
        try {
            map[ScanGuideState.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanGuideState.TILTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanGuideState.TOO_CLOSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanGuideState.OUT_OF_BOUNDS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanGuideState.PAGE_INVALID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanGuideState.MISALIGNED_GUTTER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$valnotix$livedewarp$system$ScanGuideState = map;
    }
}
