/*
 * Legacy Camera picture callback. It restarts the controller's preview and reapplies its flash
 * mode, then posts a PhotoSaveTask with the JPEG bytes, rotation, file and callback to the given
 * handler.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;

import java.io.File;

public final class PictureTakenCallback implements Camera.PictureCallback {

    public final LegacyCamera controller;
    public final Handler handler;
    public final int rotation;
    public final File file;
    public final PhotoCallback callback;

    public PictureTakenCallback(LegacyCamera controller,
                                Handler handler,
                                int rotation,
                                File file,
                                PhotoCallback callback) {
        this.controller = controller;
        this.handler = handler;
        this.rotation = rotation;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // A failure while restarting is printed and does not stop the save, which is posted
        // afterwards anyway.
        try {
            if (controller.camera != null) {
                controller.camera.startPreview();
            }
            // Reapplies the controller's current flash mode after the preview restarts.
            controller.setFlashMode(controller.flashMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.post(new PhotoSaveTask(data, rotation, file, callback));
    }
}
