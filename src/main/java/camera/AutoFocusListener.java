package camera;

import android.hardware.Camera;

import com.valnotix.livedewarp.activity.CameraActivity$performAutoFocusCallback$1;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final LegacyCamera controller;

    public AutoFocusListener(LegacyCamera controller) {
        this.controller = controller;
    }

    /**
     * Reads the controller's callback on every event, so a later set or clear takes effect; null
     * drops the result.
     */
    @Override
    public final void onAutoFocus(boolean ok, Camera camera) {
        CameraActivity$performAutoFocusCallback$1 cb = controller.autoFocusCallback;
        if (cb != null) {
            cb.onFocusResult(ok);
        }
    }
}
