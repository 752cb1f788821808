/*
 * Shows a camera preview through OpenGL ES and feeds frames to three detector modules. The camera
 * writes into a SurfaceTexture backed by an external texture made in onSurfaceChanged. On each
 * frame, onDrawFrame draws that texture to screen. When any module is due, it also renders the
 * frame at 720x960 into a bitmap and at 144x192 into small buffers. reopenCamera replaces the
 * camera object, which is registered on the view's Lifecycle alongside the view itself. GL
 * resources come from onSurfaceCreated, and every readback into the shared pixelBuffer happens
 * under a lock on the class object.
 */
package com.valnotix.elvedex.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import androidx.activity.h;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.valnotix.elvedex.camera.CameraX;
import com.valnotix.elvedex.camera.CameraX1;
import com.valnotix.elvedex.camera.CameraX2;
import com.valnotix.elvedex.camera.CameraXError;
import com.valnotix.elvedex.scan.Scan;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gl.GlRenderTarget;
import gl.GlTexture;

import lens.CameraLens;

import modules.FreeformDetector;
import modules.FreeformInput;
import modules.FreeformOutput;
import modules.ModuleRunner;
import modules.OptpDetector;
import modules.OptpInput;
import modules.OptpOutput;
import modules.QrScanDetector;
import modules.QrScanInput;
import modules.QrScanOutput;

import r.f1_2;
import r.g_2;
import r.l0_2;

import shader.CameraProgram;
import shader.ScanProgram;
import shader.ShaderProgram;

public final class CameraPreviewView extends GLSurfaceView implements DefaultLifecycleObserver, GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Byte size of the larger of the two readbacks, so one buffer serves both sizes.
     */
    public static final int pixelBufferSize;
    public CameraLens cameraLens;
    public boolean frameAvailable;
    public Lifecycle lifecycle;
    public SurfaceTexture surfaceTexture;
    /**
     * Shared readback scratch space; each read into it happens inside a block synchronized on
     * CameraPreviewView.class.
     */
    public ByteBuffer pixelBuffer;
    /**
     * Filled only in two-page mode, with the whole frame, and then handed to the optp module.
     */
    public ByteBuffer bufferZero;
    /**
     * Small-frame buffer holding the whole frame in single-page mode and the first page half in
     * two-page mode.
     */
    public ByteBuffer bufferOne;
    /**
     * Second page half, filled only in two-page mode.
     */
    public ByteBuffer bufferTwo;
    public GlRenderTarget previewTexture;
    public GlRenderTarget smallTexture;
    public CameraStateCallback cameraCallback;
    public CameraX camera;
    public PixelStatsListener pixelStatsListener;
    public CameraProgram cameraProgram;
    public ScanProgram scanProgram;
    public FloatBuffer vertexBuffer;
    public GlRenderTarget oesTexture;
    public Bitmap previewBitmap;
    public int width;
    public int height;
    /**
     * Read on the GL thread in onDrawFrame to choose between one whole-frame buffer and separate
     * page buffers.
     */
    public boolean twoPagesMode;
    /**
     * Texture transform fetched from the SurfaceTexture when a new image is latched and handed to
     * the camera program before drawing.
     */
    public final float[] transformMatrix;
    /**
     * Chooses the camera implementation in createCamera, where 0 and 1 are the only accepted
     * values.
     */
    public int cameraLayer;
    public ModuleRunner<OptpInput, OptpOutput> optpModule;
    public ModuleRunner<FreeformInput, FreeformOutput> freeformModule;
    public ModuleRunner<QrScanInput, QrScanOutput> qrScanModule;

    static {
        // 720 x 960 x 4 bytes = 2764800 and 144 x 192 x 4 = 110592, so the maximum is 2764800, one
        // full 720x960 four-byte-per-pixel readback.
        pixelBufferSize = Math.max(2764800, 110592);
    }

    public CameraPreviewView(final Context context) {
        super(context);
        this.cameraLayer = 0;
        this.transformMatrix = new float[16];
        // Full-screen quad drawn as a triangle strip
        final float[] componentData = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
        ((Buffer) (this.vertexBuffer = ByteBuffer.allocateDirect(componentData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()).put(componentData)).clear();
        // Each runner gets the same class object that onDrawFrame locks around pixel readback.
        this.optpModule = new ModuleRunner<OptpInput, OptpOutput>(new OptpDetector(), CameraPreviewView.class);
        this.freeformModule = new ModuleRunner<FreeformInput, FreeformOutput>(new FreeformDetector(), CameraPreviewView.class);
        this.qrScanModule = new ModuleRunner<QrScanInput, QrScanOutput>(new QrScanDetector(), CameraPreviewView.class);
        // The client version must be set before setRenderer, and setRenderer must come before
        // setRenderMode, which GLSurfaceView accepts only once a renderer exists.
        this.setEGLContextClientVersion(3);
        this.setRenderer((GLSurfaceView.Renderer)this);
        // Mode 0 draws only when requestRender is called, instead of continuously.
        this.setRenderMode(0);
    }

    /**
     * Picks the backend from cameraLayer using the current surfaceTexture and size. For example, a
     * layer of 2 throws IllegalArgumentException, which reopenCamera catches and reports as
     * onCameraError.
     */
    public final CameraX createCamera() throws CameraXError {
        final int cameraLayer = this.cameraLayer;
        if (cameraLayer == 0) {
            return new CameraX1(this.getContext(), this.surfaceTexture, this.width, this.height);
        }
        if (cameraLayer != 1) {
            throw new IllegalArgumentException("m_cameraLayer is incorrect.");
        }
        // Only this backend receives cameraLens, so the lens setting matters only for layer 1.
        return new CameraX2(this.getContext(), this.surfaceTexture, this.width, this.height, this.cameraLens);
    }

    /**
     * Runs the runnable at once when already on the main thread, otherwise posts it to the view's
     * handler; when the view has no handler, the runnable is not run.
     */
    public final void runOnMainThread(final Runnable runnable) {
        if (Thread.currentThread() == this.getContext().getMainLooper().getThread()) {
            runnable.run();
        }
        else if (this.getHandler() != null) {
            this.getHandler().post(runnable);
        }
    }

    /**
     * Draws the full-screen quad with the given program into target, or into the screen when
     * target is null. The quad samples the source's texture.
     */
    public final void renderPass(final ShaderProgram program, final GlRenderTarget source, final GlRenderTarget target) {
        // A null target renders to the default framebuffer
        if (target == null) {
            GLES20.glBindFramebuffer(36160, 0);
            GLES20.glViewport(0, 0, this.width, this.height);
        }
        else {
            target.bind();
        }
        final GlTexture texture = (GlTexture) source.texture;
        final FloatBuffer vertexBuffer = this.vertexBuffer;
        // The target is already bound when this returns early, so a program with id 0 leaves the
        // framebuffer binding changed without drawing.
        if (program.programId == 0) {
            return;
        }
        ((Buffer) vertexBuffer).clear();
        GLES20.glUseProgram(program.programId);
        GLES20.glVertexAttribPointer(0, 2, 5126, false, 0, (Buffer)vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        if (texture != null) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(texture.target, texture.id);
        }
        program.setUniforms();
        // Four vertices as a triangle strip cover the quad set up in the constructor.
        GLES20.glDrawArrays(5, 0, 4);
        // The texture is unbound after the draw so its binding does not carry into later GL calls.
        if (texture != null) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(texture.target, 0);
        }
        GLES20.glDisableVertexAttribArray(0);
    }

    /**
     * Detaches the old camera from the lifecycle before closing it, so lifecycle events stop
     * reaching it. It then builds, opens and registers a new camera. Any exception from creating
     * or opening is reported through onCameraError, and is dropped when no callback is set.
     */
    public final void reopenCamera() {
        final CameraX camera = this.camera;
        if (camera != null) {
            final Lifecycle lifecycle = this.lifecycle;
            if (lifecycle != null) {
                lifecycle.removeObserver(camera);
            }
            this.camera.close();
            this.camera = null;
        }
        try {
            (this.camera = this.createCamera()).callback = new l0_2(this, 6);
            this.camera.open();
            final CameraStateCallback cameraCallback = this.cameraCallback;
            if (cameraCallback != null) {
                cameraCallback.onCameraOpened();
            }
            final Lifecycle lifecycle2 = this.lifecycle;
            if (lifecycle2 != null) {
                // Added only after open returned, so the lifecycle observes only a camera that
                // opened.
                lifecycle2.addObserver(this.camera);
            }
        }
        catch (Exception ex) {
            final CameraStateCallback cameraCallback2 = this.cameraCallback;
            if (cameraCallback2 != null) {
                cameraCallback2.onCameraError();
            }
        }
    }

    public CameraX getCamera() {
        return this.camera;
    }

    /**
     * Runs on the GL thread and always draws the preview to screen. The readback and module work
     * happen only when at least one module reports it should process at this time.
     */
    public void onDrawFrame(final GL10 gl10) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        // Latches the newest camera image and its transform while the frame flag is set, then
        // clears the flag.
        if (this.frameAvailable && this.surfaceTexture != null) {
            try {
                this.surfaceTexture.updateTexImage();
            }
            catch (Exception ex) {}
            this.surfaceTexture.getTransformMatrix(this.transformMatrix);
            this.frameAvailable = false;
        }
        if (this.transformMatrix == null) {
            return;
        }
        final CameraProgram cameraProgram = this.cameraProgram;
        if (cameraProgram == null) {
            return;
        }
        cameraProgram.transformMatrix = this.transformMatrix;
        this.renderPass(cameraProgram, this.oesTexture, null);
        final long currentTimeMillis = System.currentTimeMillis();
        if (!this.twoPagesMode) {
            if (this.freeformModule.shouldProcess(currentTimeMillis) || this.optpModule.shouldProcess(currentTimeMillis) || this.qrScanModule.shouldProcess(currentTimeMillis)) {
                // Renders into the 720x960 target so the readback matches the size of
                // previewBitmap.
                this.renderPass(this.cameraProgram, this.oesTexture, this.previewTexture);
                synchronized (CameraPreviewView.class) {
                    Scan.readPixels(this.pixelBuffer, 720, 960);
                    // After the copy, rewind puts the position back to 0 for the next readPixels.
                    this.previewBitmap.copyPixelsFromBuffer((Buffer)this.pixelBuffer);
                    ((Buffer) this.pixelBuffer).rewind();
                }
                final ScanProgram scanProgram = this.scanProgram;
                // A split of 0 renders the whole frame into the 144x192 target.
                scanProgram.split = 0.0f;
                this.renderPass(scanProgram, this.previewTexture, this.smallTexture);
                final float[] array = new float[3];
                synchronized (CameraPreviewView.class) {
                    Scan.readPixels(this.pixelBuffer, 144, 192);
                    Scan.btf(this.pixelBuffer, this.bufferOne, 144, 192);
                    // Fills a three-element array, of which only entries 1 and 2 go to the
                    // listener.
                    Scan.analyzePixelState(this.pixelBuffer, array, 144, 192);
                }
                this.pixelStatsListener.onPixelStats(array[1], array[2]);
                // bufferOne feeds both freeform and optp here, while QR scanning uses the larger
                // bitmap.
                this.freeformModule.process(new FreeformInput.SinglePage(this.width, this.height, this.bufferOne));
                this.optpModule.process(new OptpInput(this.bufferOne));
                this.qrScanModule.process(new QrScanInput(this.previewBitmap));
            }
        }
        else if (this.freeformModule.shouldProcess(currentTimeMillis) || this.optpModule.shouldProcess(currentTimeMillis) || this.qrScanModule.shouldProcess(currentTimeMillis)) {
            this.renderPass(this.cameraProgram, this.oesTexture, this.previewTexture);
            synchronized (CameraPreviewView.class) {
                Scan.readPixels(this.pixelBuffer, 720, 960);
                this.previewBitmap.copyPixelsFromBuffer((Buffer)this.pixelBuffer);
                ((Buffer) this.pixelBuffer).rewind();
            }
            // Whole frame first, then each page half separately
            final ScanProgram scanProgram2 = this.scanProgram;
            // Program fields are set before each renderPass, which then calls setUniforms.
            scanProgram2.split = 0.0f;
            this.renderPass(scanProgram2, this.previewTexture, this.smallTexture);
            synchronized (CameraPreviewView.class) {
                Scan.readPixels(this.pixelBuffer, 144, 192);
                Scan.btf(this.pixelBuffer, this.bufferZero, 144, 192);
            }
            final ScanProgram scanProgram3 = this.scanProgram;
            // A split of 1 with page 0 and then page 1 renders each half into the same small
            // target. Each half is read out before the next pass overwrites it.
            scanProgram3.split = 1.0f;
            scanProgram3.page = 0.0f;
            this.renderPass(scanProgram3, this.previewTexture, this.smallTexture);
            synchronized (CameraPreviewView.class) {
                Scan.readPixels(this.pixelBuffer, 144, 192);
                Scan.btf(this.pixelBuffer, this.bufferOne, 144, 192);
            }
            final ScanProgram scanProgram4 = this.scanProgram;
            scanProgram4.page = 1.0f;
            this.renderPass(scanProgram4, this.previewTexture, this.smallTexture);
            synchronized (CameraPreviewView.class) {
                Scan.readPixels(this.pixelBuffer, 144, 192);
                Scan.btf(this.pixelBuffer, this.bufferTwo, 144, 192);
            }
            this.freeformModule.process(new FreeformInput.TwoPages(this.width, this.height, this.bufferOne, this.bufferTwo));
            // Optp gets the whole-frame buffer while freeform gets both halves.
            this.optpModule.process(new OptpInput(this.bufferZero));
            this.qrScanModule.process(new QrScanInput(this.previewBitmap));
        }
    }

    /**
     * Called when the camera delivers a frame; the work goes to the GL thread through queueEvent
     * instead of running on the caller's thread.
     */
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        this.queueEvent(new f1_2(this, 15));
    }

    /**
     * Closes the camera between two queued GL-thread events, then pauses the GL render thread
     * through the GLSurfaceView method.
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        this.queueEvent(new androidx.activity.b_2(this, 11));
        if (this.camera != null) {
            if (this.lifecycle != null) {
                this.lifecycle.removeObserver(this.camera);
            }
            this.camera.close();
            this.camera = null;
        }
        this.queueEvent(new androidx.activity.l_2(this, 16));
        this.onPause();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Resumes only the GL render thread; the camera is not reopened here.
        this.onResume();
    }

    /**
     * Runs only when the size changes. It replaces the external texture and SurfaceTexture, posts
     * work to the main thread, and releases the old SurfaceTexture only after the new one is in
     * place.
     */
    public void onSurfaceChanged(final GL10 gl10, final int width, final int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (this.oesTexture != null) {
                this.oesTexture.release();
            }
            this.oesTexture = new GlRenderTarget(width, height, 36197);
            this.surfaceTexture = new SurfaceTexture(((GlTexture)this.oesTexture.texture).id);
            this.surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener)this);
            this.runOnMainThread(new h(this, 16));
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            // Requests a frame because render mode 0 draws only on request.
            this.requestRender();
        }
    }

    /**
     * Each resource is created only while still null, so a repeated call keeps existing objects,
     * but the three modules are initialized every time. Any exception is handed to the main
     * thread.
     */
    public void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        try {
            if (this.cameraProgram == null) {
                this.cameraProgram = new CameraProgram(this.getContext());
            }
            if (this.scanProgram == null) {
                this.scanProgram = new ScanProgram(this.getContext());
            }
            if (this.previewTexture == null) {
                // These sizes must match the readPixels sizes in onDrawFrame, 720x960 and 144x192.
                this.previewTexture = new GlRenderTarget(720, 960, 3553);
            }
            if (this.smallTexture == null) {
                this.smallTexture = new GlRenderTarget(144, 192, 3553);
            }
            if (this.pixelBuffer == null) {
                this.pixelBuffer = ByteBuffer.allocateDirect(CameraPreviewView.pixelBufferSize).order(ByteOrder.nativeOrder());
            }
            if (this.previewBitmap == null) {
                // 720 x 960 ARGB_8888 pixels hold 2764800 bytes, equal to pixelBufferSize, so
                // copyPixelsFromBuffer takes the full readback.
                this.previewBitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
            }
            if (this.bufferOne == null) {
                this.bufferOne = FreeformInput.allocateBuffer();
            }
            if (this.bufferTwo == null) {
                this.bufferTwo = FreeformInput.allocateBuffer();
            }
            if (this.bufferZero == null) {
                this.bufferZero = FreeformInput.allocateBuffer();
            }
            this.optpModule.init(this.getContext());
            this.freeformModule.init(this.getContext());
            this.qrScanModule.init(this.getContext());
        }
        catch (Exception ex) {
            this.runOnMainThread(new g_2(15, this, ex));
        }
    }

    public void setCallback(final CameraStateCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    /**
     * The same value returns early. A new value reopens the camera only when one exists; otherwise
     * it applies at the next createCamera.
     */
    public void setCameraLayer(final int cameraLayer) {
        if (this.cameraLayer == cameraLayer) {
            return;
        }
        this.cameraLayer = cameraLayer;
        if (this.camera != null) {
            this.reopenCamera();
        }
    }

    /**
     * Only stored; it takes effect the next time createCamera builds a layer 1 camera.
     */
    public void setCameraLens(final CameraLens cameraLens) {
        this.cameraLens = cameraLens;
    }

    /**
     * Stored on the runner, whose shouldProcess onDrawFrame consults each frame.
     */
    public void setFreeformModuleEnabled(final boolean enabled) {
        this.freeformModule.enabled = enabled;
    }

    public void setFreeformModuleMaxFps(final float maxFps) {
        this.freeformModule.maxFps = maxFps;
    }

    /**
     * Moves this view's observer registration from the previous lifecycle to the new owner's, so
     * pause and resume come from a single lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(this);
        }
        (this.lifecycle = owner.getLifecycle()).addObserver(this);
    }

    public void setOptpModuleEnabled(final boolean enabled) {
        this.optpModule.enabled = enabled;
    }

    public void setOptpModuleMaxFps(final float maxFps) {
        this.optpModule.maxFps = maxFps;
    }

    public void setPixelStatsListener(final PixelStatsListener pixelStatsListener) {
        this.pixelStatsListener = pixelStatsListener;
    }

    public void setQrScanModuleEnabled(final boolean enabled) {
        this.qrScanModule.enabled = enabled;
    }

    public void setQrScanModuleMaxFps(final float maxFps) {
        this.qrScanModule.maxFps = maxFps;
    }

    /**
     * Goes through queueEvent, the GL thread queue, instead of writing twoPagesMode from the
     * caller's thread.
     */
    public void setTwoPagesMode(final boolean enabled) {
        this.queueEvent(new ml.b_2(this, enabled, 0));
    }

    /**
     * Notified by reopenCamera after a camera opens, or when creating or opening one throws.
     */
    public interface CameraStateCallback
    {
        void onCameraError();

        void onCameraOpened();
    }

    public interface PixelStatsListener
    {
        /**
         * Receives the second and third values from analyzePixelState, and is called only in
         * single-page mode.
         */
        void onPixelStats(final float first, final float second);
    }
}
