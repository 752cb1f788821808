/*
 * Drives a Camera2Preview's capture state machine from camera2 per-frame results. Each completed
 * result copies the AE, AF and AWB states into the preview and compares them with the previous
 * frame's states to finish a focus step (state 1 to 6) or a flash precapture step (state 2 to 5).
 * Once state 5 is reached, the preview's lock lets one caller move it to 4 and issue the still
 * capture into the image reader. The previous states live in this object's fields, so transitions
 * are only detected when one instance sees the frames in order.
 */
package camera;

import app.util2.ArrayUtils;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import com.valnotix.elvedex.camera.CameraXError;

public final class AfAeCaptureCallback extends CameraCaptureSession.CaptureCallback {

    /**
     * Previous-frame states start at -1, like any missing value, so the first result can never
     * count as a move out of ACTIVE_SCAN or PRECAPTURE.
     */
    public Integer lastAeState;
    public Integer lastAfState;
    public Integer lastAwbState;

    public final Camera2Preview camera;

    public AfAeCaptureCallback(Camera2Preview camera) {
        this.camera = camera;
        lastAeState = -1;
        lastAfState = -1;
        lastAwbState = -1;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
                                         CaptureRequest request,
                                         TotalCaptureResult result) {

        // aeModeCache ends up holding the AF state and afModeCache the AWB state, and the checks
        // below rely on that mapping.
        camera.aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        camera.aeModeCache = result.get(CaptureResult.CONTROL_AF_STATE);
        camera.afModeCache = result.get(CaptureResult.CONTROL_AWB_STATE);

        // A missing key becomes -1, so the int comparisons below unbox a value instead of throwing
        // on null.
        if (camera.aeState == null) {
            camera.aeState = -1;
        }

        if (camera.aeModeCache == null) {
            camera.aeModeCache = -1;
        }

        if (camera.afModeCache == null) {
            camera.afModeCache = -1;
        }

        camera.aeState.equals(lastAeState);
        camera.aeModeCache.equals(lastAfState);
        camera.afModeCache.equals(lastAwbState);

        // Focus step: when AUTO is among the camera's AF modes, it waits for ACTIVE_SCAN followed
        // by a locked state; otherwise focus counts as successful at once.
        if (camera.captureState == 1) {
            CameraCharacteristics characteristics = camera.getCameraCharacteristics();
            boolean af;
            if (characteristics != null) {
                int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                af = modes != null && ArrayUtils.contains(CaptureRequest.CONTROL_AF_MODE_AUTO, modes);
            } else {
                af = false;
            }
            if (af && camera.aeModeCache != null) {
                // Example: the last frame was ACTIVE_SCAN and this one is FOCUSED_LOCKED, so state
                // becomes 6, success is reported and the reset is scheduled with 5000.
                // NOT_FOCUSED_LOCKED reports failure with 0. Any other pair leaves state 1 for the
                // next frame.
                if (lastAfState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {

                    if (camera.aeModeCache == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                        camera.captureState = 6;
                        camera.notifyFocusResult(true);
                        Camera2Preview.scheduleFocusReset(camera, 5000);
                    } else if (camera.aeModeCache == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        camera.captureState = 6;
                        camera.notifyFocusResult(false);
                        Camera2Preview.scheduleFocusReset(camera, 0);
                    }
                }
            } else {
                camera.captureState = 6;
                camera.notifyFocusResult(true);
                Camera2Preview.scheduleFocusReset(camera, 5000);
            }
        }
        // Only for flash modes 1 and 3, state 2 moves to 5 on PRECAPTURE followed by
        // FLASH_REQUIRED or CONVERGED, or on SEARCHING followed by FLASH_REQUIRED. The block below
        // then starts the still capture in the same call.
        if (camera.flashMode == 1 ||
                camera.flashMode == 3) {

            if (camera.captureState == 2) {
                if (camera.aeState == null) {
                    camera.captureState = 5;
                } else if (lastAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE &&
                        camera.aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {

                    camera.captureState = 5;
                } else if (lastAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE &&
                        camera.aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {

                    camera.captureState = 5;
                } else if (lastAeState == CaptureResult.CONTROL_AE_STATE_SEARCHING &&
                        camera.aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {

                    camera.captureState = 5;
                }
            }
        }
        // Only one holder of lock can see 5 and move it to 4, so the still capture starts
        // once.
        synchronized (camera.lock) {
            if (camera.captureState == 5) {
                camera.captureState = 4;

                // capture a still image into the image reader
                if (camera.imageReader != null && camera.captureSession != null) {
                    try {
                        Surface surface = camera.imageReader.getSurface();
                        camera.createStillRequest(surface);
                        camera.captureSession.capture(camera.captureRequestBuilder.build(),
                                camera.stateListener,
                                camera.imageReaderHandler);
                    } catch (CameraAccessException e) {
                        camera.reportError(CameraXError.from(e));
                    }
                }
                // notify shutter
                if (camera.shutterSoundEnabled) {
                    camera.shutterSound.play();
                }
                // peek leaves the request queued for the image listener to take when the JPEG
                // arrives.
                PendingCapture takeOp = camera.pendingCaptures.peek();
                if (takeOp != null && takeOp.file != null) {
                    takeOp.callback.onShutter();
                }
                camera.cameraHandler.removeCallbacks(camera.focusResetTask);
                camera.cameraHandler.removeCallbacks(camera.precaptureTimeoutTask);
            }
        }
        // keep previous state for transition detection
        lastAfState = camera.aeModeCache;
        lastAeState = camera.aeState;
        lastAwbState = camera.afModeCache;
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
                                      CaptureRequest request,
                                      CaptureFailure failure) {
        // Only a failure during the focus step is handled. Other states are left unchanged.
        if (camera.captureState == 1) {
            camera.captureState = 0;
            camera.notifyFocusResult(false);
        }
    }
}
