package app.overlay;

import android.util.Log;

/**
 * The small tasks CameraPreviewView queues on its GL thread or posts to the main thread. kind 0
 * (pausing): the detector modules stop. kind 1: a camera frame arrived, so a frame is drawn.
 * kind 2 (main thread, after the surface got its size): the camera is (re)started on the new
 * surface. kind 3 (main thread): setting up the GL resources failed; error is logged. kind 5
 * (paused): the GL textures are freed, so the next surface builds them again.
 */
public final class PreviewTask implements Runnable {
    public final CameraPreviewView view;
    public final Exception error;
    public final int kind;

    public PreviewTask(CameraPreviewView view, int kind) {
        this(view, null, kind);
    }

    public PreviewTask(CameraPreviewView view, Exception error, int kind) {
        this.view = view;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                view.freeformModule.stop();
                view.optpModule.stop();
                view.qrScanModule.stop();
                return;
            case 1:
                view.frameAvailable = true;
                view.requestRender();
                return;
            case 2:
                view.restartCamera();
                return;
            case 3:
                Log.e("CameraPreviewView", "preview setup failed", error);
                return;
            default:
                if (view.previewTexture != null) {
                    view.previewTexture.release();
                    view.previewTexture = null;
                }
                if (view.texture720 != null) {
                    view.texture720.release();
                    view.texture720 = null;
                }
                if (view.texture144 != null) {
                    view.texture144.release();
                    view.texture144 = null;
                }
                view.copyShader = null;
                view.resizeShader = null;
                // A zero size makes the next onSurfaceChanged create the camera surface again.
                view.viewWidth = 0;
                view.viewHeight = 0;
        }
    }
}
