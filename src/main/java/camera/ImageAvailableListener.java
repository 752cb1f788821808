/*
 * Turns each image from the reader into a saved photo for the oldest pending capture. It takes
 * that request, writes the image as a JPEG with the request's rotation to its file, and posts
 * onPhotoSaved with the file on callbackHandler. On any failure, a request already taken gets
 * onPhotoSaved(null). In every case the capture state is then reset and the preview restarted.
 */
package camera;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import java.io.File;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public final Camera2Preview camera;

    public ImageAvailableListener(Camera2Preview camera) {
        this.camera = camera;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        PendingCapture taken = null;
        // try-with-resources closes the image on both the success and the failure path.
        try (Image image = reader.acquireLatestImage()) {
            // The request is taken before the image is checked, so a null image still uses up one
            // request and reports it as failed.
            PendingCapture job = camera.pendingCaptures.take();
            taken = job;
            if (image == null) {
                throw new IllegalStateException("image == null");
            }
            if (job == null) {
                throw new IllegalStateException("requestData == null");
            }
            File file = job.file;
            Camera2Preview.saveJpeg(image, job.rotation, file);
            file.getName();
            file.length();
            Handler handler = camera.callbackHandler;
            if (handler != null) {
                // The saved file is delivered to the request's callback on the caller's handler.
                handler.post(() -> job.callback.onPhotoSaved(job.file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            // The request taken for this image is told that its capture failed: no file.
            Handler handler = camera.callbackHandler;
            PendingCapture failed = taken;
            if (failed != null && handler != null) {
                handler.post(() -> failed.callback.onPhotoSaved(null));
            }
        }
        // Runs after both paths, so one failed save does not leave the preview stuck in capture.
        camera.captureState = 0;
        camera.capturing = false;
        camera.restartPreview();
    }
}
