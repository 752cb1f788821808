/*
 * Composable callback that draws an export preview for one export item with a stored boolean and
 * float; the first invoke argument is the Composer and the second is ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import app.camera.CameraBottomBarComponents;
import app.coroutines.ComposeHelpers;
import app.export.ExportItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScanSuspendLambda implements Function2 {
    public final ExportItem file;
    public final boolean name;
    public final float type;

    public ScanSuspendLambda(ExportItem exportItem, boolean z, float f, int mask) {
        this.file = exportItem;
        this.name = z;
        this.type = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The changed mask is always 1 passed through updateChangedFlags.
        CameraBottomBarComponents.exportPreview(this.file, this.name, this.type, (Composer) obj, ComposeHelpers.updateChangedFlags((int) 1));
        return Unit.INSTANCE;
    }
}
