/*
 * Builds a table from ExportType ordinal to a case number for switch dispatch: PDF 1, TXT 2, ZIP
 * 3, DOCX 4. Ordinals not listed stay 0.
 */
package app.export;

import com.valnotix.livedewarp.data.ExportType;

public abstract class ExportTypeSwitchMap {
    public static final int[] $SwitchMap$com$valnotix$livedewarp$data$ExportType;

    static {
        int[] map = new int[ExportType.values().length];
        // If a constant is absent from the ExportType loaded at runtime, the NoSuchFieldError is
        // swallowed, so class setup still finishes and that slot stays 0.
        try {
            map[ExportType.PDF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ExportType.TXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ExportType.ZIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ExportType.DOCX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$valnotix$livedewarp$data$ExportType = map;
    }
}
