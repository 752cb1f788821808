/*
 * Renders the camera preview with OpenGL ES 3 on demand and runs page inference on each frame. The
 * camera writes to a SurfaceTexture on screenTarget's texture. onFrameAvailable flags a frame and
 * requests a render, then onDrawFrame draws the frame into a 720×960 offscreen target and reduces
 * it to 144×192 for BriderioInference. It smooths the ten result floats, hands them to
 * briderioCallback and draws the frame to the screen, with a remapped page on top in BRIDERIO
 * mode. onSurfaceCreated builds the programs, onSurfaceChanged sizes the targets and creates the
 * SurfaceTexture, and onPause frees everything on the render thread.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES31;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.graphics.opengl.common.buffer.GlBuffers;
import app.scan.engine.camera.gl.AnalysisProgram;
import app.scan.engine.camera.gl.CopyProgram;
import app.scan.engine.camera.gl.FrameBuffer;
import app.scan.engine.camera.gl.OesProgram;
import app.scan.engine.camera.gl.RemapProgram;
import app.scan.engine.camera.util.FrameStats;
import app.scan.engine.model.BriderioInference;
import app.scan.engine.preview.RendererErrorTask;
import app.scan.engine.preview.ScanOverlayMode;

import com.valnotix.livedewarp.briderio.Briderio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import n.q.i;
import n.q.l;
import n.q.m_2;
import n.q.n_2;
import n.q.v_2;

public final class CameraPreviewView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener, l {
    /**
     * Moving-average window lengths in frames, chosen by getSmoothFactor.
     */
    private static final int SMOOTH_NONE = 1;
    private static final int SMOOTH_PAGE = 5;
    private static final int SMOOTH_PAPER = 3;
    public CopyProgram blitRenderer;
    /**
     * Told each time a new camera SurfaceTexture is created.
     */
    public PreviewCallback callback;
    public SurfaceTexture cameraTexture;
    public BriderioInference briderioProcessor;
    public BriderioCallback briderioCallback;
    public FrameBuffer briderioTarget;
    /**
     * Set on the render thread by onFrameAvailable's queued task and cleared once the frame is
     * latched.
     */
    public boolean frameReady;
    public i lifecycle;
    public RemapProgram remapRenderer;
    public FrameBuffer screenTarget;
    public OesProgram oesRenderer;
    public ScanOverlayMode previewMode;
    public AnalysisProgram analysisPass;

    /**
     * Camera texture transform, refreshed whenever a new frame is latched and handed to every OES
     * draw.
     */
    public float[] transformMatrix = new float[16];
    /**
     * Ten native-order floats from inference; after smoothing it holds the averaged values passed
     * to the callback and to calcRemap.
     */
    public ByteBuffer resultBuffer;
    /**
     * Recent raw samples, oldest first; runningSum holds their sum for each entry.
     */
    public LinkedList<float[]> smoothingWindow = new LinkedList<>();
    /**
     * Name of the GL buffer holding the 144×192 analysis input, shared by analysisPass and
     * briderioProcessor.
     */
    public int textureId;
    public FloatBuffer quadVertices = GlBuffers.createQuadBuffer();
    public int viewWidth;
    public int viewHeight;
    public float[] runningSum = new float[10];


    public interface BriderioCallback {
        void onBriderioResult(int width, int height, ByteBuffer result);
    }

    public interface PreviewCallback {
        void onSurfaceTextureCreated(SurfaceTexture texture);
    }

    public CameraPreviewView(Context context) {
        super(context);
        setEGLContextClientVersion(3);
        setRenderer(this);
        // Mode 0 renders only on requestRender, so drawing is paced by camera frame arrivals.
        setRenderMode(0);
    }

    public CameraPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(3);
        setRenderer(this);
        setRenderMode(0);
    }

    private int getSmoothFactor() {
        // Chooses by enum ordinal, so reordering the ScanOverlayMode constants changes the
        // mapping: ordinal 1 averages 3 frames, ordinal 2 averages 5, and any other averages 1.
        switch (previewMode.ordinal()) {
            case 1:
                return SMOOTH_PAPER;
            case 2:
                return SMOOTH_PAGE;
            default:
                return SMOOTH_NONE;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (FrameStats.enabled) {
            FrameStats.frameCount.incrementAndGet();
        }
        GLES31.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Clears the color buffer to opaque black only when the bound framebuffer reports
        // complete.
        if (GLES31.glCheckFramebufferStatus(36160) == 36053) {
            GLES31.glClear(16384);
        }
        // updateTexImage must run on this thread with the GL context current. A failure is
        // swallowed, which leaves the last latched image in the texture.
        if (frameReady && cameraTexture != null) {
            try {
                cameraTexture.updateTexImage();
            } catch (Exception e) {
                // ignored
            }
            cameraTexture.getTransformMatrix(transformMatrix);
            // Clearing the flag makes later redraws reuse the latched image until the camera
            // signals again.
            frameReady = false;
        }
        if (transformMatrix == null) {
            return;
        }
        // NONE shows the camera frame directly and skips analysis, smoothing and the briderio
        // callback.
        if (previewMode == ScanOverlayMode.NONE) {
            GLES31.glBindFramebuffer(36160, 0);
            GLES31.glViewport(0, 0, viewWidth, viewHeight);
            OesProgram oesRenderer2 = oesRenderer;
            oesRenderer2.dim = 0.0f;
            oesRenderer2.textureMatrix = transformMatrix;
            // Draws the camera's OES texture, named by screenTarget.textures[0], straight to the
            // default framebuffer with no dimming.
            oesRenderer2.draw(screenTarget.textures[0], quadVertices, true,  new int[0], new int[0]);
            return;
        }
        // Null before onSurfaceCreated and after onPause, and no frame is processed then.
        if (briderioTarget == null) {
            return;
        }
        // The camera frame is drawn into the fixed 720×960 target. analysisPass then reduces it to
        // 144×192, a fifth per side, in the textureId buffer read by briderioProcessor.
        briderioTarget.bind();
        briderioTarget.bindAttachment(0);
        OesProgram oesRenderer3 = oesRenderer;
        oesRenderer3.dim = 0.0f;
        oesRenderer3.textureMatrix = transformMatrix;
        oesRenderer3.draw(screenTarget.textures[0], quadVertices, true,  new int[0], new int[0]);
        // Reads the 720×960 color attachment and writes one 144×192 batch into the textureId
        // buffer.
        analysisPass.dispatch(briderioTarget.textures[0], 144, 192, new int[] { 1 }, new int[] { textureId });
        try {
            // run writes into resultBuffer, and clear only resets position and limit, so the
            // absolute reads below are unaffected. If run fails, the previous contents are
            // smoothed again.
            briderioProcessor.run(null, resultBuffer);
            ((Buffer) resultBuffer).clear();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // moving average of the latest results; its length depends on the preview mode
        float[] sample = new float[10];
        // Each sample is ten floats at 4-byte steps, and all of them are added to runningSum
        // before the window is trimmed.
        for (int i = 0; i < 10; i++) {
            float value = resultBuffer.getFloat(i * 4);
            sample[i] = value;
            runningSum[i] = runningSum[i] + value;
        }
        smoothingWindow.addLast(sample);
        int smoothFactor = getSmoothFactor();
        // Averages are written back only while trimming, so the callback sees the raw sample until
        // the window first overflows. With length 3 and samples a, b, c, d, adding d removes a,
        // and each entry becomes (b + c + d) / 3. With length 1 each frame removes the previous
        // sample, so the value passes through unchanged. Lowering the length drains several
        // samples in one frame.
        while (smoothingWindow.size() > smoothFactor) {
            float[] oldest = smoothingWindow.removeFirst();
            for (int i = 0; i < 10; i++) {
                float[] sum = runningSum;
                sum[i] = sum[i] - oldest[i];
                resultBuffer.putFloat(i * 4, runningSum[i] / ((float) smoothFactor));
            }
        }

        if (briderioCallback != null) {
            // Called on the render thread with the view size and the smoothed buffer.
            briderioCallback.onBriderioResult(viewWidth, viewHeight, resultBuffer);
        }


        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
        GLES31.glViewport(0, 0, viewWidth, viewHeight);
        OesProgram oesRenderer4 = oesRenderer;
        // In BRIDERIO mode the whole camera frame behind the remapped page is drawn at half dim.
        oesRenderer4.dim = previewMode == ScanOverlayMode.BRIDERIO ? 0.5f : 0.0f;
        oesRenderer4.textureMatrix = transformMatrix;
        oesRenderer4.draw(screenTarget.textures[0], quadVertices, true, new int[0], new int[0]);
        if (previewMode == ScanOverlayMode.BRIDERIO) {
            // The remap tables are recomputed from the smoothed result on every BRIDERIO frame.
            remapRenderer.updateMaps((mapX, mapY, gridX, gridY) -> {
                    // 720 × 960 must match briderioTarget's size.
                    Briderio.calcRemap(720, 960, resultBuffer, mapX, mapY, gridX, gridY);
            } );
            // Result entries 5 and 6, at bytes 20 and 24, give the page width and height.
            float pageWidth = resultBuffer.getFloat(20);
            float pageHeight = resultBuffer.getFloat(24);
            // The centered page viewport is 70% of the view height, and its width is scaled by the
            // page ratio. For a 1080×1920 view and a page of 0.7 by 1.0, the height is 1344 and
            // the width 529, with the origin at (275, 288).
            int width = (int) (((float) viewWidth) * 0.7f * pageWidth / pageHeight);
            int height = (int) (0.7f * ((float) viewHeight));
            GLES31.glViewport((viewWidth - width) / 2, (viewHeight - height) / 2, width, height);
            remapRenderer.pageSize[0] = pageWidth;
            remapRenderer.pageSize[1] = pageHeight;
            // Samples the 720×960 offscreen copy of the frame through the remap tables.
            remapRenderer.draw(briderioTarget.textures[0], quadVertices, false,  new int[0], new int[0]);
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Rebuilds only on a size change. onPause zeroes the stored size, so the first change
        // after a resume always rebuilds.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            // screenTarget follows the view size, and 6408 is the GL RGBA format.
            if (screenTarget.width != width || screenTarget.height != height) {
                screenTarget.create(viewWidth, viewHeight, 1, true, 6408);
            }
            // briderioTarget stays 720×960 to match calcRemap and the fivefold reduction to
            // 144×192.
            if (briderioTarget.width != 720 || briderioTarget.height != 960) {
                briderioTarget.create(720, 960, 1, false, 6408);
            }
            SurfaceTexture surfaceTexture = cameraTexture;
            // The new SurfaceTexture is handed to the callback before the old one is released.
            cameraTexture = new SurfaceTexture(screenTarget.textures[0]);
            cameraTexture.setOnFrameAvailableListener(this);
            if (callback != null) {
                callback.onSurfaceTextureCreated(cameraTexture);
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            // Draws once so the new targets are used before the next camera frame arrives.
            requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, final EGLConfig eglConfig) {
        try {
            // 40 bytes hold the ten result floats.
            resultBuffer = ByteBuffer.allocateDirect(40).order(ByteOrder.nativeOrder());
            oesRenderer = new OesProgram(getContext()) ;
            oesRenderer.init();
            blitRenderer = new CopyProgram(getContext());
            blitRenderer.init();
            // 442368 bytes equal 144 × 192 pixels × 4 channels × 4 bytes each, which matches the
            // analysisPass settings below.
            textureId = GlBuffers.createBuffer(442368, false);
            analysisPass = new AnalysisProgram(getContext());
            analysisPass.init();
            analysisPass.inputWidth = 144;
            analysisPass.inputHeight = 192;
            analysisPass.channels = 4;
            analysisPass.batchSize = 1;
            // 720 matches briderioTarget's width.
            remapRenderer = new RemapProgram(getContext(), 720);
            remapRenderer.init();
            remapRenderer.mode = 1;
            screenTarget = new FrameBuffer();
            briderioTarget = new FrameBuffer();
            briderioProcessor = new BriderioInference(getContext(), textureId, 0);
        } catch (Exception e) {
            // Errors go to the UI thread's handler because this method runs on the render thread.
            getHandler().post(new RendererErrorTask(this, e));
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The listener can fire on any thread; queueing moves the flag change onto the render
        // thread that reads it, then a draw is requested.
        queueEvent(() -> {
                frameReady = true;
                requestRender();
        });
    }

    @Override
    @v_2(i.a.ON_PAUSE)
    public void onPause() {
        // Cleanup is queued because these GL objects belong to the render thread's context.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Zeroed so onSurfaceChanged rebuilds after a resume even at the same size.
                CameraPreviewView.this.viewWidth = 0;
                CameraPreviewView.this.viewHeight = 0;
                if (CameraPreviewView.this.briderioProcessor != null) {
                    CameraPreviewView.this.briderioProcessor.close();
                    CameraPreviewView.this.briderioProcessor = null;
                }
                if (CameraPreviewView.this.briderioTarget != null) {
                    CameraPreviewView.this.briderioTarget.release();
                    CameraPreviewView.this.briderioTarget = null;
                }
                if (CameraPreviewView.this.screenTarget != null) {
                    CameraPreviewView.this.screenTarget.release();
                    CameraPreviewView.this.screenTarget = null;
                }
                if (CameraPreviewView.this.remapRenderer != null) {
                    CameraPreviewView.this.remapRenderer.release();
                    CameraPreviewView.this.remapRenderer = null;
                }
                if (CameraPreviewView.this.analysisPass != null) {
                    CameraPreviewView.this.analysisPass.release();
                    CameraPreviewView.this.analysisPass = null;
                }
                if (CameraPreviewView.this.blitRenderer != null) {
                    CameraPreviewView.this.blitRenderer.release();
                    CameraPreviewView.this.blitRenderer = null;
                }
                if (CameraPreviewView.this.oesRenderer != null) {
                    CameraPreviewView.this.oesRenderer.release();
                    CameraPreviewView.this.oesRenderer = null;
                }
                if (CameraPreviewView.this.cameraTexture != null) {
                    CameraPreviewView.this.cameraTexture.release();
                    CameraPreviewView.this.cameraTexture = null;
                }
            }
        });
        super.onPause();
    }

    @Override
    @v_2(i.a.ON_RESUME)
    public void onResume() {
        super.onResume();
    }

    public void setCallback(PreviewCallback previewCallback) {
        callback = previewCallback;
    }



    public void setBriderioCallback(BriderioCallback callback) {
        briderioCallback = callback;
    }

    /**
     * Any earlier value has this view removed from its a_4 collection before the new owner's
     * object is stored and passed this view.
     */
    public void setLifecycleOwner(m_2 owner) {
        if (lifecycle != null) {
            n_2 registry = (n_2) lifecycle;
            registry.a_4.remove(this);
        }
        lifecycle = owner.a();
        lifecycle.a(this);
    }

    public void setPreviewMode(ScanOverlayMode scanOverlayMode) {
        // Read by the render thread on its next frame, and no redraw is requested here.
        previewMode = scanOverlayMode;
    }
}
