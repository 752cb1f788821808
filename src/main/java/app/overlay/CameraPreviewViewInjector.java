package app.overlay;

/**
 * Marks the view component that injects CameraPreviewView (its inference logger is set by the
 * preview itself once the component is there).
 */
public interface CameraPreviewViewInjector {
}
