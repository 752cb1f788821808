// Missing class written from its caller (feedback.FeedbackTask's device report): whether this
// device is on the camera blacklist, so that the Camera2 API is not used on it.
package camera;

import app.camera.InteropUtils;

public final class CameraSupport {
    private CameraSupport() {
    }

    /** True when the device's product name is on the built-in or stored camera blacklist. */
    public static boolean isCamera2Unsupported() {
        return InteropUtils.INSTANCE.isBlacklistedDevice();
    }
}
