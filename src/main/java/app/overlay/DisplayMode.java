package app.overlay;

import com.valnotix.livedewarp.activity.CameraActivity;

/** The camera screen that taps on the OverlayView are reported to. */
public final class DisplayMode {
    public final CameraActivity activity;

    public DisplayMode(CameraActivity activity) {
        this.activity = activity;
    }
}
