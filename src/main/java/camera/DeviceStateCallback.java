package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.view.Surface;

import com.valnotix.elvedex.camera.CameraXError;

import java.util.Arrays;
import java.util.List;

/**
 * The camera device callback of a Camera2Preview (what CameraStateDispatcher's mode 0 does; that
 * merged class stays out of the build): on open, the capture session is created on the JPEG reader
 * and the preview surface; on close, disconnect or error the preview may open the camera again.
 */
public final class DeviceStateCallback extends CameraDevice.StateCallback {
    public final Camera2Preview preview;

    public DeviceStateCallback(Camera2Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        // Only the first opened device is adopted.
        if (preview.cameraDevice != null) {
            return;
        }
        preview.cameraDevice = cameraDevice;
        preview.previewSurface = new Surface(preview.surfaceTexture);
        ImageReader imageReader = preview.imageReader;
        if (imageReader == null) {
            return;
        }
        // A capture request may only target surfaces listed in its session, so both the reader
        // and the preview surface are given.
        List<Surface> outputs = Arrays.asList(imageReader.getSurface(), preview.previewSurface);
        try {
            cameraDevice.createCaptureSession(outputs, new SessionStateCallback(preview, 0), preview.cameraHandler);
        } catch (CameraAccessException e) {
            preview.reportError(CameraXError.from(e));
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onClosed(CameraDevice device) {
        preview.threadsStarted = false;
    }

    @Override
    public void onDisconnected(CameraDevice device) {
        preview.threadsStarted = false;
        device.close();
    }

    @Override
    public void onError(CameraDevice device, int error) {
        preview.threadsStarted = false;
        device.close();
        preview.reportError(new CameraXError());
    }
}
