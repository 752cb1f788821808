package app.overlay;

/**
 * Told by the camera preview when its camera layer has been (re)started, so the screen can apply
 * its settings (flash, shutter sound, focus callback) to the new camera.
 */
public interface InputStateHolder {
    void onCameraStarted();
}
