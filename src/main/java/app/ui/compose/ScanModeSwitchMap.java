/*
 * Maps each ScanModeSwitchState ordinal to a switch case number: AUTO to 1, TWO_PAGE to 2, every
 * other state to 0.
 */
package app.ui.compose;

import com.valnotix.elvedex.data.type.ScanModeSwitchState;

public abstract class ScanModeSwitchMap {
    public static final int[] $SwitchMap$com$valnotix$elvedex$data$type$ScanModeSwitchState;

    static {
        int[] iArr = new int[ScanModeSwitchState.values().length];
        // Each entry has its own NoSuchFieldError catch, so a constant missing at runtime leaves
        // its slot 0 without stopping the rest.
        try {
            iArr[ScanModeSwitchState.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScanModeSwitchState.TWO_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$valnotix$elvedex$data$type$ScanModeSwitchState = iArr;
    }
}
