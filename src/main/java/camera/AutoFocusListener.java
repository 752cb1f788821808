/*
 * Passes a legacy Camera auto-focus result to the controller's focus callback, read at call time,
 * and drops the result when no callback is set.
 */
package camera;

import android.hardware.Camera;

import camera.CameraLayer;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final LegacyCamera controller;

    public AutoFocusListener(LegacyCamera controller) {
        this.controller = controller;
    }

    @Override
    public final void onAutoFocus(boolean ok, Camera camera) {
        CameraLayer.FocusCallback cb = controller.autoFocusCallback;
        if (cb != null) {
            cb.onFocusResult(ok);
        }
    }
}
