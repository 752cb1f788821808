/*
 * Kotlin function that writes a float it receives into a MultiStateSwitch: mode 0 sets
 * primaryProgress, and any other mode sets secondaryProgress. It returns Unit and triggers no
 * redraw itself.
 */
package app.camera.ui;

import com.valnotix.livedewarp.widget.MultiStateSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchValueListener implements Function1 {

    public final int mode;
    public final MultiStateSwitch switchView;

    public SwitchValueListener(MultiStateSwitch switchView, int mode) {
        this.mode = mode;
        this.switchView = switchView;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Float argument fails the cast, and null fails when unboxed.
        float value1 = (float) value;
        switch (this.mode) {
            case 0:
                this.switchView.primaryProgress = value1;
                break;
            default:
                this.switchView.secondaryProgress = value1;
                break;
        }

        return Unit.INSTANCE;
    }
}
