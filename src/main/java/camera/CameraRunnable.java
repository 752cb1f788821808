/*
 * Runs one action on a Camera2Preview: action 0 restarts the preview, and any other value releases
 * its resources.
 */
package camera;

public final class CameraRunnable implements Runnable {

    public final int action;
    public final Camera2Preview camera;

    public CameraRunnable(Camera2Preview camera, int action) {
        this.action = action;
        this.camera = camera;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                camera.restartPreview();
                return;
            default:
                camera.releaseResources();
        }
    }
}
