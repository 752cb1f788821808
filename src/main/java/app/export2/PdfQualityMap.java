/*
 * Maps PdfQuality ordinals to case numbers: MAXIMUM 1, HIGH 2, MEDIUM 3, any other constant 0. A
 * constant missing at runtime is skipped, leaving its entry 0.
 */
package app.export2;

import com.valnotix.elvedex.data.type.PdfQuality;

public abstract class PdfQualityMap {
    public static final int[] $SwitchMap$com$valnotix$elvedex$data$type$PdfQuality;

    static {
        int[] is = new int[PdfQuality.values().length];
        try {
            is[PdfQuality.MAXIMUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PdfQuality.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PdfQuality.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$valnotix$elvedex$data$type$PdfQuality = is;
    }
}
