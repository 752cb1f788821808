/*
 * Drives one camera2 device for a preview SurfaceTexture and JPEG stills. The constructor picks a
 * camera and a roughly 3:4 preview buffer size, openCamera starts a camera thread and an
 * image-reader thread and opens the device, and every preview request sent through capturePreview
 * or setRepeatingPreview reports its results to sessionCallback. Tap-to-focus (setFocusPoint,
 * startFocus) and takePicture both set the shared state field, and sessionCallback advances it on
 * each completed preview frame until it fires a still capture into the ImageReader. Runnables
 * posted on the camera handler end focus and flash waits that take too long, and closeCamera will
 * not tear anything down while pendingCaptures still holds a request.
 */
package com.valnotix.elvedex.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.f1_2;
import androidx.appcompat.widget.k1_2;
import androidx.exifinterface.media.ExifInterface;

import camerautil.CameraUtils;
import camerautil.ImageAvailableListener;
import camerautil.LensSpec;
import camerautil.SessionStateCallback;

import com.valnotix.elvedex.camera.view.CameraPreviewView;

import fileutil.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import lens.CameraLens;

import r.l0_2;

import s.m_2;

import sound.ShutterSound;

import util.IntArrays;

import x.a1_2;

public final class CameraX2 extends CameraX {

    /**
     * Holds one takePicture request: the target file, the rotation and the optional callback,
     * queued in pendingCaptures until the still is handled.
     */
    public static final class PendingCapture {
        public final File file;
        public final PictureCallback callback;
        public final Rotation rotation;
        public PendingCapture(File file, Rotation rotation, PictureCallback callback) {
            this.file = file;
            this.callback = callback;
            this.rotation = rotation;
        }
    };

    public final ShutterSound shutterSound;
    /**
     * Set true by takePicture; cleared here only when takePicture fails or cancelFocusTask gives
     * up on the flash wait.
     */
    public boolean capturing;
    /**
     * Stops a second openCamera from opening the device again; the device state callbacks clear it
     * on close, disconnect or error.
     */
    public boolean opened;
    public final String cameraId;
    public CameraDevice cameraDevice;
    public ImageReader imageReader;
    public HandlerThread imageReaderThread;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    public Handler imageReaderHandler;
    public CaptureRequest.Builder previewRequestBuilder;
    public CaptureRequest.Builder stillRequestBuilder;
    public Surface previewSurface;
    public CameraCaptureSession captureSession;
    public Handler callbackHandler;
    /**
     * FIFO of requested pictures; sessionCallback reads the head for onShutter, and closeCamera
     * keeps re-posting itself while the queue is not empty. The queue is unbounded, so put never
     * blocks.
     */
    public final LinkedBlockingQueue<PendingCapture> pendingCaptures;
    /**
     * Values of the inherited flashMode field; applyFlashMode maps each one to an AE mode and
     * flash mode pair, and takePicture treats any other value as an error.
     */
    private static final int FLASH_MODE_OFF = 0;
    private static final int FLASH_MODE_AUTO = 1;
    private static final int FLASH_MODE_TORCH = 2;
    private static final int FLASH_MODE_ON = 3;
    /**
     * States of the focus and capture machine: startFocus sets FOCUS, and sessionCallback moves it
     * to AF_TRIGGERED once AF locks. takePicture sets FOCUS_FLASH (ready to fire) or FLASH
     * (waiting on AE precapture), and sessionCallback turns FOCUS_FLASH into CAPTURE when it sends
     * the still request.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_FOCUS = 1;
    private static final int STATE_FLASH = 2;
    private static final int STATE_CAPTURE = 4;
    private static final int STATE_FOCUS_FLASH = 5;
    private static final int STATE_AF_TRIGGERED = 6;
    public int state = STATE_PREVIEW;
    /**
     * Metering rectangle from the last tap in sensor active-array coordinates, or null when there
     * is none; runAfTrigger clears it, so later preview and still requests carry no AF or AE
     * regions.
     */
    public MeteringRectangle focusArea;
    /**
     * Latest AF, AE and AWB states from a completed preview result, set to -1 when the result
     * lacks the key; they stay null only until the first result arrives.
     */
    public Integer afState;
    public Integer aeState;
    public Integer awbState;

    // guards the switch from waiting to the still capture
    public final Object captureLock = new Object();

    /**
     * Posts the scheduleTrigger runnables onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The SurfaceTexture buffer size is fixed here, before openCamera, so the preview surface
     * built later has the chosen size. The constructor throws IllegalStateException when the
     * camera characteristics cannot be read.
     */
    public CameraX2(@NonNull Context context, @NonNull SurfaceTexture texture, int width, int height, @NonNull CameraLens lens) throws CameraXError {
        super(context, texture, width, height);

        // Ordinal 1 asks for the widest camera and falls back to the default id when none is
        // reported; every other lens value uses the default id.
        if (lens.ordinal() != 1) {
            cameraId = CameraUtils.getDefaultCameraId(cameraManager);
        } else {
            String widest = CameraUtils.getWidestCameraId(cameraManager);
            cameraId = widest == null ? CameraUtils.getDefaultCameraId(cameraManager) : widest;
        }
        pendingCaptures = new LinkedBlockingQueue<>();

        boolean needSwap;
        CameraCharacteristics characteristics = getCharacteristics();
        // The 90 fallback only applies when characteristics are null, and that case then reaches
        // the null check below and throws.
        int orientation = characteristics == null ? 90 : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        needSwap = orientation == 90 || orientation == 270;

        characteristics = getCharacteristics();
        // With the sensor turned 90 or 270 degrees, width and height bounds swap: mWidth 1080 and
        // mHeight 1920 at orientation 90 give maxWidth 1920 and maxHeight 1080.
        int maxWidth = needSwap ? mHeight : mWidth;
        int maxHeight = needSwap ? mWidth : mHeight;

        if (characteristics == null) {
            throw new IllegalStateException("CameraCharacteristics == null");
        }

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        List<Size> sizes = Arrays.asList(map.getOutputSizes(SurfaceTexture.class));
        // The first size in comparator order that fits the bounds and is close to 3:4 wins, so the
        // order SIZE_COMPARATOR gives decides which of several matches is used.
        Collections.sort(sizes, CameraUtils.SIZE_COMPARATOR);

        // find a resolution that matches aspect ratio
        Size resolution = new Size(maxWidth, maxHeight);
        for (Size size : sizes) {
            int width_ = size.getWidth();
            int height_ = size.getHeight();

            // prevent to go over maximum size
            if (width_ > maxWidth || height_ > maxHeight) {
                continue;
            }

            // about 0.75 (3:4) matches
            float ratio = (float) height_ / width_;
            // Height over width within 0.73 to 0.77: 1440x1080 gives 0.75 and is taken, while
            // 1920x1080 gives 0.5625 and is skipped. If no size matches, resolution keeps maxWidth
            // by maxHeight.
            if (0.73f <= ratio && ratio <= 0.77f) {
                resolution = size;
                break;
            }
        }

        int width_ = resolution.getWidth();
        int height_ = resolution.getHeight();
        // With a swapped sensor the chosen size goes in as is (1440x1080 stays 1440x1080);
        // otherwise width and height are passed the other way round, so 960x720 becomes 720x960.
        if (needSwap == true) {
            surfaceTexture.setDefaultBufferSize(width_, height_);
        } else {
            surfaceTexture.setDefaultBufferSize(height_, width_);
        }

        shutterSound = new ShutterSound();
        // Only sound slot 0 is loaded, and only from state 0; a load result of 0 or less is logged
        // and construction still goes on.
        ShutterSound.SoundState sound = shutterSound.sounds[0];
        synchronized (sound) {
            if (sound.state != 0) {
                Log.e("MediaActionSound", "load() called in wrong state: " + sound + " for sound: " + 0);
            } else {
                if (shutterSound.load(sound) <= 0) {
                    Log.e("MediaActionSound", "load() error loading sound: " + 0);
                }
            }
        }
    }

    /**
     * Reports true only when the camera supports at least one AF metering region, and false when
     * characteristics cannot be read; setFocusPoint and applyAfRegions both depend on this.
     */
    @Override
    public final boolean isAutoFocusSupported() {
        CameraCharacteristics characteristics = getCharacteristics();
        if (characteristics == null) {
            return false;
        }

        int afRegionCount = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return afRegionCount > 0;
    }

    @Override
    public final boolean isCapturing() {
        return capturing;
    }

    @Override
    public final void release() {
        closeCamera();
    }

    /**
     * An unchanged mode returns at once, and a new mode is stored even on a device without a flash
     * unit, so later calls compare against it.
     */
    @Override
    public final void setFlashMode(int mode) {
        if (mode == this.flashMode) {
            return;
        }

        this.flashMode = mode;

        CameraCharacteristics characteristics = getCharacteristics();
        boolean supportFlash = characteristics != null && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (supportFlash == false) {
            return;
        }

        // The preview is rebuilt with flash OFF first, so an active torch is switched off before
        // the new mode is restored; k1_2 is then posted with this after 100 ms on the camera
        // thread.
        mode = this.flashMode;
        this.flashMode = FLASH_MODE_OFF;
        restartPreview();
        this.flashMode = mode;
        if (cameraHandler != null) {
            cameraHandler.postDelayed(new k1_2(this, 17), 100);
        }
    }

    /**
     * set focus area
     * @param scaledX x position on the preview
     * @param scaledY y position on the preview
     */
    @Override
    public final void setFocusPoint(float scaledX, float scaledY) {
        // Without AF region support no focus is tried, and scheduleTrigger(true) is posted as if
        // focus had worked; an exception from startFocus, such as missing sensor data, posts
        // scheduleTrigger(false) instead.
        if (isAutoFocusSupported() == false) {
            scheduleTrigger(true);
            return;
        }

        try {
            startFocus(scaledX, scaledY);
        } catch (Exception e) {
            scheduleTrigger(false);
        }
    }

    /**
     * Opens the device asynchronously: cameraManager calls the StateCallback on the camera thread,
     * and only onOpened creates the capture session with the JPEG reader surface and the preview
     * surface.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void openCamera() {
        if (canOpenCamera() == false) {
            return;
        }

        // Checked before the threads are created, so a repeated call does not start a second pair
        // of threads.
        if (this.opened == true) {
            return;
        }

        this.opened = true;

        // Camera callbacks and preview captures run on CameraThread; image-available events and
        // the still request's callback run on ImageReaderThread.
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());

        imageReaderThread = new HandlerThread("ImageReaderThread");
        imageReaderThread.start();
        imageReaderHandler = new Handler(imageReaderThread.getLooper());

        try {
            Size size = CameraUtils.getPictureSize(cameraManager, cameraId);
            // JPEG reader at the size CameraUtils.getPictureSize reports, holding up to 10 images
            // at once.
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 10);
            imageReader.setOnImageAvailableListener(new ImageAvailableListener(this), imageReaderHandler);

            float[] apertures = null;
            try {
                apertures = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
            } catch (Exception ignored) {
            }
            // largest listed f-number, 0 when none is listed
            float maxAperture = 0.0f;
            if (apertures != null && apertures.length != 0) {
                maxAperture = apertures[0];
                for (int index = 1; index < apertures.length; index++) {
                    maxAperture = Math.max(maxAperture, apertures[index]);
                }
            }
            // For apertures [1.8, 2.4] the loop leaves 2.4; a failed lookup or empty list leaves
            // 0.
            this.aperture = maxAperture;
            this.lensSpec = LensSpec.read(getCharacteristics());
        } catch (CameraXError e) {
            // If this block fails, imageReader can stay null, and onOpened then opens the device
            // without creating a session.
            notifyError(e);
        }

        CameraDevice.StateCallback callback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                // Only the first opened device is kept; a later onOpened while cameraDevice is set
                // does nothing.
                if (cameraDevice == null) {
                    cameraDevice = camera;
                    previewSurface = new Surface(surfaceTexture);
                    if (imageReader != null && previewSurface != null) {
                        List<Surface> surfaces = Arrays.asList(imageReader.getSurface(), previewSurface);
                        CameraCaptureSession.StateCallback callback = new SessionStateCallback(CameraX2.this);
                        try {
                            cameraDevice.createCaptureSession(surfaces, callback, cameraHandler);
                        } catch (CameraAccessException e) {
                            notifyError(CameraXError.from(e));
                        } catch (IllegalStateException ignored) {
                        }
                    }
                }
            }

            @Override
            public void onClosed(@NonNull CameraDevice camera) {
                opened = false;
            }

            // A disconnect or error closes the device and clears opened so openCamera can run
            // again; only onError reports a CameraXError.
            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {
                opened = false;
                camera.close();
            }

            @Override
            public void onError(@NonNull CameraDevice camera, int error) {
                opened = false;
                camera.close();
                notifyError(new CameraXError());
            }
        };
        try {
            cameraManager.openCamera(cameraId, callback, cameraHandler);
        } catch (CameraAccessException e) {
            // On failure both threads are stopped, but cameraHandler and imageReaderHandler keep
            // their references.
            opened = false;
            cameraThread.quitSafely();
            imageReaderThread.quitSafely();
            notifyError(CameraXError.from(e));
        }
    }

    /**
     * Only queues the request and sets state; the still is fired later from sessionCallback, on
     * the first completed preview frame that sees STATE_FOCUS_FLASH. Returns false, and reports a
     * CameraXError, when anything in the set-up throws.
     */
    @Override
    public final boolean takePicture(@NonNull File file, @NonNull Rotation rotation, @Nullable PictureCallback callback, @Nullable Handler handler) {
        capturing = true;
        callbackHandler = handler;
        PendingCapture pending = new PendingCapture(file, rotation, callback);
        try {
            // The queue is unbounded, so put returns at once; the entry is removed again if a
            // later step throws.
            pendingCaptures.put(pending);
            switch (flashMode) {
                case FLASH_MODE_AUTO:
                case FLASH_MODE_ON: {
                    // With no AE result yet, or AE already converged, or in any state other than
                    // FLASH_REQUIRED or SEARCHING, the still fires without a precapture.
                    if (aeState == null) {
                        state = STATE_FOCUS_FLASH;
                        break;
                    }

                    if (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        state = STATE_FOCUS_FLASH;
                    } else if (aeState != CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED && aeState != CaptureResult.CONTROL_AE_STATE_SEARCHING) {
                        state = STATE_FOCUS_FLASH;
                    } else {
                        // The AF trigger is sent as idle first, then an AE precapture start as a
                        // separate capture, and state FLASH makes sessionCallback wait for the AE
                        // sequence to finish.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                        capturePreview();
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                        capturePreview();
                        state = STATE_FLASH;
                        // Any pending AF reset is dropped, and cancelFocusTask is set for 3 s, so
                        // a precapture that never settles clears the queue and returns to preview.
                        cameraHandler.removeCallbacks(afResetTask);
                        cameraHandler.removeCallbacks(cancelFocusTask);
                        cameraHandler.postDelayed(cancelFocusTask, 3000);
                    }
                    break;
                }
                case FLASH_MODE_OFF:
                case FLASH_MODE_TORCH: {
                    state = STATE_FOCUS_FLASH;
                    break;
                }
                default:
                    throw new IllegalStateException("invalid flash mode");
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            pendingCaptures.remove(pending);
            CameraXError error = new CameraXError();
            // Assumes listener is an l0_2 whose field b is a CameraPreviewView; m_2 is built with
            // that view and the error and run on its UI thread.
            CameraPreviewView view = (CameraPreviewView) ((l0_2) listener).b;
            view.runOnUiThread(new m_2(17, view, error));
            capturing = false;
            return false;
        }
    }

    /**
     * Sends the current previewRequestBuilder as a one-shot capture whose results reach
     * sessionCallback on the camera thread; it does nothing while there is no session.
     */
    public final void capturePreview() {
        try {
            if (captureSession != null) {
                captureSession.capture(previewRequestBuilder.build(), sessionCallback, cameraHandler);
            }
        } catch (CameraAccessException e) {
            notifyError(CameraXError.from(e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every preview result, one-shot or repeating, on the camera thread, and is the only
     * place that advances the state machine toward a still capture. The last* fields hold the
     * previous frame's states so transitions can be recognised.
     */
    public final CameraCaptureSession.CaptureCallback sessionCallback = new CameraCaptureSession.CaptureCallback() {
        private Integer lastAfState = -1;
        private Integer lastAeState = -1;
        private Integer lastAwbState = -1;

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            afState = result.get(CaptureResult.CONTROL_AF_STATE);
            awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
            if (aeState == null) {
                aeState = -1;
            }
            if (afState == null) {
                afState = -1;
            }
            if (awbState == null) {
                awbState = -1;
            }

            if (aeState.equals(lastAeState) == false) {
            }

            if (afState.equals(lastAfState) == false) {
            }

            if (awbState.equals(lastAwbState) == false) {
            }

            // tap-to-focus: wait for the auto focus scan to lock
            if (state == STATE_FOCUS) {
                boolean supportsAutoFocus = false;
                CameraCharacteristics characteristics = getCharacteristics();
                if (characteristics != null) {
                    int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                    if (modes != null) {
                        supportsAutoFocus = IntArrays.contains(CameraMetadata.CONTROL_AF_MODE_AUTO, modes);
                    }
                }

                // When the camera has no AUTO AF mode, focus counts as done at once: success is
                // reported and the region is kept for 5 s.
                if (supportsAutoFocus == false || afState == null) {
                    state = STATE_AF_TRIGGERED;
                    scheduleTrigger(true);
                    scheduleFocusReset(CameraX2.this, 5000);
                } else if (lastAfState == CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN) {
                    if (afState == CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                        state = STATE_AF_TRIGGERED;
                        scheduleTrigger(true);
                        scheduleFocusReset(CameraX2.this, 5000);
                    } else if (afState == CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        state = STATE_AF_TRIGGERED;
                        scheduleTrigger(false);
                        scheduleFocusReset(CameraX2.this, 0);
                    }
                }
            }

            // In FLASH state the precapture counts as finished when AE moves from PRECAPTURE to
            // FLASH_REQUIRED or CONVERGED, or from SEARCHING to FLASH_REQUIRED; any other pair
            // waits for the next frame or for cancelFocusTask.
            if (flashMode == FLASH_MODE_ON || flashMode == FLASH_MODE_AUTO) {
                if (state == STATE_FLASH) {
                    if (aeState == null) {
                        state = STATE_FOCUS_FLASH;
                    } else if (lastAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE && aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        state = STATE_FOCUS_FLASH;
                    } else if (lastAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE && aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        state = STATE_FOCUS_FLASH;
                    } else if (lastAeState == CaptureResult.CONTROL_AE_STATE_SEARCHING && aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        state = STATE_FOCUS_FLASH;
                    }
                }
            }

            // Moving to CAPTURE inside the lock means only one completed frame can fire the still
            // for a given FOCUS_FLASH.
            synchronized (captureLock) {
                if (state == STATE_FOCUS_FLASH) {
                    state = STATE_CAPTURE;
                    if (imageReader != null && captureSession != null) {
                        try {
                            createStillRequest(imageReader.getSurface());
                            // The still's results go to focusCallback on the image-reader thread,
                            // not to this callback.
                            captureSession.capture(stillRequestBuilder.build(), focusCallback, imageReaderHandler);
                        } catch (CameraAccessException e) {
                            notifyError(CameraXError.from(e));
                        }
                    }

                    if (shutterSoundEnabled) {
                        shutterSound.play();
                    }

                    // onShutter goes to the queue head only, and only when it has a file; the
                    // entry is left in the queue.
                    PendingCapture pending = pendingCaptures.peek();
                    if (pending != null && pending.file != null) {
                        PictureCallback callback = pending.callback;
                        if (callback != null) {
                            callback.onShutter();
                        }
                    }

                    // Once the still is sent, the AF reset and flash-wait timeout are cancelled so
                    // neither clears the queue or restarts preview during capture.
                    cameraHandler.removeCallbacks(afResetTask);
                    cameraHandler.removeCallbacks(cancelFocusTask);
                }
            }

            // Updated after every branch, so the next frame compares against this frame's states,
            // including -1 for missing keys.
            lastAfState = afState;
            lastAeState = aeState;
            lastAwbState = awbState;
        }

        // Only a failed frame during tap-to-focus is handled: state goes back to PREVIEW and
        // failure is reported; failures in other states are ignored.
        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            if (state == STATE_FOCUS) {
                state = STATE_PREVIEW;
                scheduleTrigger(false);
            }
        }
    };

    /**
     * Called on the image-reader thread when the still request completes; it puts the preview back
     * as before the picture.
     */
    public final CameraCaptureSession.CaptureCallback focusCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            // The precapture cancel is sent once, then the builder is set back to idle so the
            // repeating request does not repeat the cancel.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            capturePreview();
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            // runAfTrigger drops the tapped region, so the preview goes back to continuous AF with
            // the current flash settings.
            runAfTrigger(CameraX2.this, previewRequestBuilder);
            applyFlashMode(previewRequestBuilder);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            capturePreview();
            setRepeatingPreview();
            super.onCaptureCompleted(session, request, result);
        }
    };

    /**
     * Posted for 3 s by startFocus and removed by scheduleFocusReset; it runs only when AF never
     * reaches a locked state.
     */
    public final Runnable focusTimeoutTask = new Runnable() {
        @Override
        public void run() {
            scheduleTrigger(false);
            runAfTrigger(CameraX2.this, previewRequestBuilder);
            state = STATE_PREVIEW;
            // f1_2 is built with this Runnable, not the camera, and posted with no delay on the
            // camera thread.
            cameraHandler.postDelayed(new f1_2(this, 10), 0);
        }
    };

    /**
     * Acts only while state is still AF_TRIGGERED; if a picture has moved state on in the
     * meantime, the locked focus is left as it is.
     */
    public final Runnable afResetTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_AF_TRIGGERED) {
                runAfTrigger(CameraX2.this, previewRequestBuilder);
                restartPreview();
            }
        }
    };

    /**
     * Posted for 3 s by takePicture's precapture branch; sessionCallback removes it once the still
     * is sent.
     */
    public final Runnable cancelFocusTask = new Runnable() {
        @Override
        public void run() {
            try {
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                setRepeatingPreview();
                state = STATE_PREVIEW;
                capturing = false;
                // The still is given up, so its queued entry goes too (closeCamera waits on the queue).
                pendingCaptures.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Replaces previewRequestBuilder with a fresh builder, so any earlier trigger values are gone;
     * regions are added only when focusArea is set. It sends one capture but does not start a
     * repeating request, which restartPreview does next.
     */
    public final void createPreviewRequest(@NonNull Surface surface) throws CameraAccessException {
        previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        previewRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW);
        previewRequestBuilder.addTarget(surface);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        applyFlashMode(previewRequestBuilder);
        if (aperture != null) {
            previewRequestBuilder.set(CaptureRequest.LENS_APERTURE, aperture);
        }
        applyStabilization(previewRequestBuilder);
        applyAfRegions(previewRequestBuilder, focusArea);
        applyAeRegions(previewRequestBuilder, focusArea);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        capturePreview();
    }

    /**
     * Sets AF regions only when the camera has AF regions and a focus area is given; otherwise the
     * builder's regions stay unchanged.
     */
    public final void applyAfRegions(CaptureRequest.Builder builder, MeteringRectangle focusArea) {
        if (isAutoFocusSupported() == true && focusArea != null) {
            focusArea.toString();
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusArea});
        }
    }

    /**
     * Same as applyAfRegions, but checks CONTROL_MAX_REGIONS_AE and sets AE regions.
     */
    public final void applyAeRegions(CaptureRequest.Builder builder, MeteringRectangle focusArea) {
        CameraCharacteristics characteristics = getCharacteristics();
        boolean supportAeRegion =
                characteristics != null && characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
        if (supportAeRegion == true && focusArea != null) {
            focusArea.toString();
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{focusArea});
        }
    }

    /**
     * Without a flash unit, or when characteristics are null, the builder keeps its template AE
     * mode. Auto and on use the AE auto-flash and always-flash modes with FLASH_MODE_OFF, because
     * AE drives the flash; only torch sets FLASH_MODE_TORCH. Unknown modes change nothing.
     */
    public final void applyFlashMode(CaptureRequest.Builder builder) {
        CameraCharacteristics characteristics = getCharacteristics();
        boolean supportFlash = characteristics != null && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (supportFlash == false) {
            return;
        }

        if (flashMode == FLASH_MODE_OFF) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        } else if (flashMode == FLASH_MODE_TORCH) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else if (flashMode == FLASH_MODE_AUTO) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        } else if (flashMode == FLASH_MODE_ON) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    /**
     * Turns optical stabilization on only when the lens lists the ON mode.
     */
    public final void applyStabilization(CaptureRequest.Builder builder) {
        boolean supported = false;
        CameraCharacteristics characteristics = getCharacteristics();
        if (characteristics != null) {
            int[] modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            if (modes != null) {
                for (int mode : modes) {
                    if (mode == CaptureResult.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                        supported = true;
                        break;
                    }
                }
            }
        }

        if (supported) {
            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureResult.LENS_OPTICAL_STABILIZATION_MODE_ON);
        }
    }

    /**
     * Posts a1_2 with this and the flag onto the main thread after 100 ms.
     */
    public final void scheduleTrigger(boolean triggered) {
        mainHandler.postDelayed(new a1_2(this, triggered), 100);
    }

    /**
     * Drops the 3 s focus timeout and any earlier reset, then schedules one afResetTask, so
     * exactly one follow-up of the AF result is pending.
     */
    public static void scheduleFocusReset(CameraX2 camera, int delayMillis) {
        camera.cameraHandler.removeCallbacks(camera.focusTimeoutTask);
        camera.cameraHandler.removeCallbacks(camera.afResetTask);
        camera.cameraHandler.postDelayed(camera.afResetTask, delayMillis);
    }

    /**
     * Queries the camera manager on every call without caching. A CameraAccessException is
     * reported through notifyError, an unknown id is only logged, and both return null.
     */
    public final CameraCharacteristics getCharacteristics() {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            notifyError(CameraXError.from(e));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * While requests are queued, r.f1_2 built with this is posted 100 ms later and nothing is
     * closed. new Handler() binds to the calling thread's Looper, so the caller needs one.
     */
    public final void closeCamera() {
        if (pendingCaptures.isEmpty() == false) {
            new Handler().postDelayed(new r.f1_2(this, 14), 100);
            return;
        }

        // Session, device and reader are closed in that order, and each field is set to null so
        // restartPreview and capturePreview then do nothing.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        // Every sound slot goes back to state 0 and id 0 before the pool is released and set to
        // null.
        ShutterSound sound = shutterSound;
        if (sound != null && sound.soundPool != null) {
            ShutterSound.SoundState[] sounds = sound.sounds;
            int count = sounds.length;
            for (int index = 0; index < count; ++index) {
                ShutterSound.SoundState soundState = sounds[index];
                synchronized (soundState) {
                    soundState.state = 0;
                    soundState.id = 0;
                }
            }
            sound.soundPool.release();
            sound.soundPool = null;
        }

        callbackHandler = null;

        // Each thread gets up to 1 s to finish its queued work; if join is interrupted, the thread
        // and handler fields keep their values.
        if (cameraThread != null) {
            cameraThread.quitSafely();
            try {
                cameraThread.join(1000L);
                cameraThread = null;
                cameraHandler = null;
            } catch (final InterruptedException ignore) {
            }
        }

        if (imageReaderThread != null) {
            imageReaderThread.quitSafely();
            try {
                imageReaderThread.join(1000L);
                imageReaderThread = null;
                imageReaderHandler = null;
            } catch (final InterruptedException ignore) {
            }
        }
    }

    /**
     * Builds the still request aimed at the JPEG reader surface, with quality 100 and the same
     * aperture, stabilization, regions and flash rules as the preview. No JPEG orientation is set;
     * saveImage writes it as EXIF.
     */
    public final void createStillRequest(@NonNull Surface surface) throws CameraAccessException {
        stillRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        stillRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
        stillRequestBuilder.addTarget(surface);
        stillRequestBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 100);
        stillRequestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        if (aperture != null) {
            stillRequestBuilder.set(CaptureRequest.LENS_APERTURE, aperture);
        }
        applyStabilization(stillRequestBuilder);
        applyAfRegions(stillRequestBuilder, focusArea);
        applyAeRegions(stillRequestBuilder, focusArea);
        // With a tapped area the still uses AUTO AF, so the region just focused is kept; without
        // one the template's AF mode stays.
        if (focusArea != null) {
            stillRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        }
        applyFlashMode(stillRequestBuilder);
    }

    /**
     * Does nothing before a device is open; otherwise it rebuilds the builder from current flash,
     * aperture and focus area and re-arms the repeating preview.
     */
    public final void restartPreview() {
        if (cameraDevice == null) {
            return;
        }

        try {
            createPreviewRequest(previewSurface);
            setRepeatingPreview();
        } catch (CameraAccessException e) {
            notifyError(CameraXError.from(e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running repeating request with the current builder state; a session-less call
     * does nothing.
     */
    public final void setRepeatingPreview() {
        try {
            if (captureSession != null) {
                captureSession.setRepeatingRequest(previewRequestBuilder.build(), sessionCallback, cameraHandler);
            }
        } catch (CameraAccessException e) {
            notifyError(CameraXError.from(e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes plane 0 of the image, which holds the whole JPEG, then sets EXIF orientation. Any
     * exception is swallowed, so the caller gets no failure signal, and the Image is not closed
     * here.
     */
    public static void saveImage(Image image, Rotation rotation, File imageFile) {
        try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            try (FileOutputStream out = FileUtil.openOutputStream(imageFile, false);
                 FileChannel channel = out.getChannel()) {
                channel.write(buffer);
            }

            // DEG_NEG_90 writes ROTATE_180, DEG_POS_90 writes NORMAL, and every other rotation
            // writes ROTATE_90.
            String callibratedRotation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
            if (rotation == Rotation.DEG_NEG_90) {
                callibratedRotation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
            } else if (rotation == Rotation.DEG_POS_90) {
                callibratedRotation = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
            }
            ExifInterface exif = new ExifInterface(imageFile);
            exif.setAttribute("Orientation", callibratedRotation);
            exif.saveAttributes();
        } catch (Exception ignore) {
        }
    }

    /**
     * Clears focusArea, then sends an AF cancel followed by idle as two one-shot captures before
     * re-arming the repeating preview, so the cancel goes out once and is not repeated each frame.
     */
    public static void runAfTrigger(CameraX2 camera, CaptureRequest.Builder builder) {
        camera.focusArea = null;
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        camera.capturePreview();
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        camera.capturePreview();
        camera.setRepeatingPreview();
    }

    /**
     * Maps a tap on the mWidth x mHeight surface to a square metering area on the sensor and
     * starts a one-shot AF scan. sessionCallback then watches for the lock, and focusTimeoutTask
     * ends the attempt after 3 s.
     */
    public final void startFocus(float scaledX, float scaledY) {
        state = STATE_FOCUS;

        Rect sensorSize = null;
        CameraCharacteristics characteristics = getCharacteristics();
        if (characteristics != null) {
            sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // Moves the active array to origin 0,0 so the box is computed from 0 to its width and
            // height.
            sensorSize.offsetTo(0, 0);
        }
        if (sensorSize == null) {
            throw new IllegalStateException("sensorSize == null");
        }

        Rect surfaceSize = new Rect(0, 0, mWidth, mHeight);

        int orientation = 90;
        characteristics = getCharacteristics();
        if (characteristics != null) {
            orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        }

        int surfaceWidth = surfaceSize.width();
        int surfaceHeight = surfaceSize.height();
        int sensorWidth = sensorSize.width();
        int sensorHeight = sensorSize.height();

        // Half of 15 % of the shorter sensor side: a 4000x3000 array gives 0.15 x 3000 / 2 = 225.
        // With orientation 90 and a 1080x1440 surface, a tap at scaledX 540, scaledY 360 becomes x
        // 360, y 540, and with width 1440 and height 1080 maps to sensor centre 360 x 4000 / 1440
        // = 1000 and 540 x 3000 / 1080 = 1500.
        int halfBoxSizePixels = (int) (0.15f * Math.min(sensorSize.width(), sensorSize.height()) / 2);
        boolean isSwapped = orientation == 90 || orientation == 270;
        float x = isSwapped ? scaledY : scaledX;
        float y = isSwapped ? scaledX : scaledY;
        float width = isSwapped ? surfaceHeight : surfaceWidth;
        float height = isSwapped ? surfaceWidth : surfaceHeight;
        // Orientation 90 mirrors y and 270 mirrors x within the swapped surface size, so the tap
        // lands on the matching side of the sensor.
        if (orientation == 90) {
            y = height - y;
        }
        if (orientation == 270) {
            x = width - x;
        }
        // The inset grows a zero-size box around the tap to 2 x half box on each side, so its
        // centre stays the tapped point.
        RectF boxRect = new RectF(x, y, x, y);
        boxRect.inset(-halfBoxSizePixels, -halfBoxSizePixels);
        float exactCenterX = boxRect.centerX() * sensorWidth / width;
        float exactCenterY = boxRect.centerY() * sensorHeight / height;
        // offsetTo centres the box on the mapped point, and the size stays 2 x half box, cut to
        // the active array. With the numbers above the rectangle is left 775, top 1275, 450x450.
        boxRect.offsetTo(exactCenterX - halfBoxSizePixels, exactCenterY - halfBoxSizePixels);
        // Clipping keeps the area inside the array: a centre at x 100 gives left -125, which
        // becomes 0, leaving a width of 325.
        boxRect.intersect(0, 0, sensorWidth, sensorHeight);
        int score = MeteringRectangle.METERING_WEIGHT_MAX;
        focusArea = new MeteringRectangle(Math.round(boxRect.left), Math.round(boxRect.top), Math.round(boxRect.width()), Math.round(boxRect.height()), score);
        // An idle trigger is sent first so no earlier trigger stays active when the new regions
        // and AUTO mode take effect.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        capturePreview();
        applyAfRegions(previewRequestBuilder, focusArea);
        applyAeRegions(previewRequestBuilder, focusArea);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
        setRepeatingPreview();
        // The trigger goes out as a one-shot capture after the repeating request is re-armed, so
        // it applies together with the new regions.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
        capturePreview();
        // Restarts the 3 s timeout, so a new tap replaces any timeout still pending from an
        // earlier one.
        cameraHandler.removeCallbacks(focusTimeoutTask);
        cameraHandler.postDelayed(focusTimeoutTask, 3000);
    }
}
