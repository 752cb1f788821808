// A camera failure (open, configure, capture) reported by the camera layers.
package com.valnotix.elvedex.camera;

import android.hardware.camera2.CameraAccessException;

public class CameraXError extends Exception {

    public CameraXError() {
        super("camera error");
    }

    public CameraXError(String message, Throwable cause) {
        super(message, cause);
    }

    /** Wraps a camera2 access failure, keeping its reason in the message. */
    public static CameraXError from(CameraAccessException e) {
        return new CameraXError("camera access error " + e.getReason(), e);
    }
}
