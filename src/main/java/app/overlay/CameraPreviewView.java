/*
 * Shows the live camera picture on a GL surface and feeds downscaled copies of its frames to three
 * throttled analysis pipelines. A legacy or Camera2 camera, chosen by cameraLayer, writes into a
 * SurfaceTexture built in onSurfaceChanged. onFrameAvailable queues work onto the GL thread.
 * onDrawFrame then latches the image and draws it to screen. At most once per render interval it
 * also renders the image into 720×960 and 144×192 offscreen textures, reads the pixels back and
 * sends them on. Drawing needs the GL objects from onSurfaceCreated, and the camera needs the
 * texture and size from onSurfaceChanged.
 */
package app.overlay;

import framebuffer.GlTexture;

import app.init.ServiceComponent;

import app.adapters.CallbackDispatcher;
import app.premium3.EduPromoAuth;
import app.scan.ScanGuideAnalyzer;

import app.gpu.ErrorLogger;

import camera.Camera2Preview;
import camera.CameraLayer;
import camera.LegacyCamera;

import barcode.result.ByteBufferFrame;
import barcode.result.ByteBufferFramePair;
import barcode.result.ImageInput;
import barcode.result.QrScanProcessor;

import imageproc.FrameImage;
import imageproc.FrameThrottler;
import imageproc.FreeformProcessor;
import imageproc.OptpProcessor;
import imageproc.VisionProcessorAdapter;

import texture.GlTextureHandle;

import lens.CameraLens;

import gl.shader.MatrixUniformProgram;
import gl.shader.ShaderProgram;
import gl.shader.TextureUniformProgram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.valnotix.livedewarp.activity.CameraActivity;
import com.valnotix.elvedex.camera.CameraXError;
import com.valnotix.elvedex.scan.Scan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class CameraPreviewView extends InjectableGlSurfaceView implements DefaultLifecycleObserver, GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener
{
	/**
	 * 720 × 960 × 4 = 2,764,800 bytes is the size of the 720×960 ARGB_8888 bitmap filled from
	 * readBuffer. 144 × 192 × 4 = 110,592 covers the small reads, so the larger value wins and one
	 * buffer serves both.
	 */
	public static final int previewBufferSize = Math.max(2764800, 110_592);

	/**
	 * Each throttler wraps one processor: shouldSend(now) and send(...) are called per frame, and
	 * its enabled and fps fields are set by the setters below.
	 */
	public final FrameThrottler freeformModule;
	public final FrameThrottler optpModule;
	public final FrameThrottler qrScanModule;
	/**
	 * Caps how often frames are read back for analysis; see getPreviewRenderInterval.
	 */
	public int rendererFps;
	public final float[] transformMatrix;
	public CameraLayer camera;
	public int cameraLayer;
	public Bitmap frameBitmap;
	/**
	 * Every Scan.readPixels into readBuffer, and every copy out of it, runs inside a block on this
	 * lock.
	 */
	public final Object frameLock;
	public SurfaceTexture cameraTexture;
	public Lifecycle lifecycle;
	public ByteBuffer pixelBufferL;
	public ByteBuffer pixelBufferM;
	public ByteBuffer pixelBufferMain;
	public GlTexture previewTexture;
	public long lastRenderTime;
	public ByteBuffer readBuffer;
	public GlTexture texture720;
	public GlTexture texture144;
	public MatrixUniformProgram copyShader;
	public TextureUniformProgram resizeShader;
	public InputStateHolder inputStateHolder;
	public CameraLens cameraLens;
	public int viewHeight;
	public int viewWidth;
	public PixelStatsListener pixelStatsListener;
	/**
	 * Four x,y pairs, read by drawQuad as vertex attribute 0.
	 */
	public final FloatBuffer vertexBuffer;
	/**
	 * Set by setTwoPagesMode on the GL thread. When true, onDrawFrame uses processFrame, which
	 * fills three small buffers instead of one.
	 */
	public boolean paused;
	/**
	 * Cleared by onDrawFrame once the new camera image has been latched.
	 */
	public boolean frameAvailable;
	public ErrorLogger imageAnalyzer;

	public CameraPreviewView(CameraActivity activity)
	{
		super(activity);

		// Injection runs once per view and not in the layout editor. In both cases imageAnalyzer
		// is set before the Optp and Freeform processors below take it.
		if (!this.isInEditMode() && !this.injected)
		{
			this.injected = true;
			// resolves the injection component for this view
			((ServiceComponent) (CameraPreviewViewInjector) getValue()).getClass();
			this.imageAnalyzer = EduPromoAuth.INSTANCE;
		}

		this.cameraLayer = 0;
		this.transformMatrix = new float[16];
		this.rendererFps = 10;
		this.lastRenderTime = 0L;
		this.frameLock = new Object();
		if (this.isInEditMode())
		{
			this.imageAnalyzer = EduPromoAuth.INSTANCE;
		}

		// full-screen quad drawn as a triangle strip
		final float[] vertices = new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};

		// Direct, native-order storage lets GL read the floats: 8 floats × 4 bytes = 32 bytes.
		// clear() resets the position to 0 after put.
		this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		this.vertexBuffer.put(vertices).clear();

		this.optpModule = new FrameThrottler(new OptpProcessor(this.imageAnalyzer));
		this.freeformModule = new FrameThrottler(new FreeformProcessor(this.imageAnalyzer));
		this.qrScanModule = new FrameThrottler(new VisionProcessorAdapter<>(new QrScanProcessor()));
		// Uses an OpenGL ES 3 context. With render-when-dirty, onDrawFrame runs only after a
		// render request, so frames are drawn on demand rather than continuously.
		this.setEGLContextClientVersion(3);
		this.setRenderer(this);
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * With the default 10 fps this gives 100 ms. Integer division makes 3 fps give 333 ms, and a
	 * value of 0 throws ArithmeticException.
	 */
	private int getPreviewRenderInterval()
	{
		return 1000 / this.rendererFps;
	}

	/**
	 * Layer 0 builds a LegacyCamera and layer 1 a Camera2Preview that also takes cameraLens; any
	 * other value throws. Both use cameraTexture and the view size, so onSurfaceChanged must have
	 * run first.
	 */
	public final CameraLayer createCamera() throws CameraXError {
		CameraLayer cameraLayer;
		int i = this.cameraLayer;
		if (i != 0) {
			if (i == 1) {
				cameraLayer = new Camera2Preview(this.getContext(), this.cameraTexture, this.viewWidth, this.viewHeight, this.cameraLens);
			} else {
				throw new IllegalArgumentException("m_cameraLayer is incorrect.");
			}
		} else {
			cameraLayer = new LegacyCamera(this.getContext(), this.cameraTexture, this.viewWidth, this.viewHeight);
		}
		return cameraLayer;
	}

	/**
	 * Does nothing unless at least one throttler wants a frame at now. Otherwise it renders the
	 * preview into the 720×960 texture and copies that into frameBitmap. It then runs the resize
	 * shader three times from that texture into the 144×192 one, with different extra2/extra3
	 * settings, filling pixelBufferMain, pixelBufferL and pixelBufferM in turn.
	 */
	public final void processFrame(long now) {
		if (!this.freeformModule.shouldSend(now) && !this.optpModule.shouldSend(now) && !this.qrScanModule.shouldSend(now)) {
			return;
		}
		this.drawQuad(this.copyShader, this.previewTexture, this.texture720);
		synchronized (this.frameLock) {
			Scan.readPixels(this.readBuffer, 720, 960);
			this.frameBitmap.copyPixelsFromBuffer(this.readBuffer);
			this.readBuffer.rewind();
		}
		this.resizeShader.extra2 = 0.0f;
		this.drawQuad(this.resizeShader, this.texture720, this.texture144);
		synchronized (this.frameLock) {
			Scan.readPixels(this.readBuffer, 144, 192);
			Scan.btf(this.readBuffer, this.pixelBufferMain, 144, 192);
		}
		// Uniform values stay on the shared shader object between passes and between calls, so
		// extra3 is left at 1.0 when this method returns.
		this.resizeShader.extra2 = 1.0f;
		this.resizeShader.extra3 = 0.0f;
		this.drawQuad(this.resizeShader, this.texture720, this.texture144);
		synchronized (this.frameLock) {
			Scan.readPixels(this.readBuffer, 144, 192);
			Scan.btf(this.readBuffer, this.pixelBufferL, 144, 192);
		}
		this.resizeShader.extra3 = 1.0f;
		this.drawQuad(this.resizeShader, this.texture720, this.texture144);
		synchronized (this.frameLock) {
			Scan.readPixels(this.readBuffer, 144, 192);
			Scan.btf(this.readBuffer, this.pixelBufferM, 144, 192);
		}
		// Freeform gets the pair of L and M buffers with the view size, Optp gets the main buffer,
		// and QR gets the full 720×960 bitmap.
		this.freeformModule.send(new ByteBufferFramePair(this.viewWidth, this.viewHeight, this.pixelBufferL, this.pixelBufferM));
		this.optpModule.send(new FrameImage(this.pixelBufferMain));
		this.qrScanModule.send(new ImageInput(this.frameBitmap));
	}

	/**
	 * On the main looper thread the runnable runs at once. Otherwise it is posted through the
	 * view's handler, and when getHandler() returns null it is not run at all.
	 */
	public final void runOnMainThread(Runnable runnable) {
		if (Thread.currentThread() == this.getContext().getMainLooper().getThread()) {
			runnable.run();
		} else if (this.getHandler() != null) {
			this.getHandler().post(runnable);
		}
	}

	/**
	 * Draws the full-screen quad with the given program, sampling tex on texture unit 0. A null
	 * fbo targets the default framebuffer 0 with a viewport of the view size; otherwise fbo.bind()
	 * selects the offscreen target. The target is bound before the programId check, so a program
	 * with id 0 leaves it bound and draws nothing.
	 */
	public final void drawQuad(ShaderProgram shaderProgram, GlTexture tex, GlTexture fbo) {
		if (fbo == null) {
			GLES20.glBindFramebuffer(36160, 0);
			GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
		} else {
			fbo.bind();
		}
		GlTextureHandle glTextureHandle = (GlTextureHandle) tex.handle;
		if (shaderProgram.programId == 0) {
			return;
		}
		FloatBuffer buffer = this.vertexBuffer;
		// Resets the position to 0 so GL reads from the first vertex.
		buffer.clear();
		GLES20.glUseProgram(shaderProgram.programId);
		GLES20.glVertexAttribPointer(0, 2, 5126, false, 0, buffer);
		GLES20.glEnableVertexAttribArray(0);
		if (glTextureHandle != null) {
			GLES20.glActiveTexture(33984);
			GLES20.glBindTexture(glTextureHandle.target, glTextureHandle.id);
		}
		shaderProgram.applyUniforms();
		// Four vertices drawn as one triangle strip cover the quad.
		GLES20.glDrawArrays(5, 0, 4);
		// Unbinds the texture from unit 0 after each pass.
		if (glTextureHandle != null) {
			GLES20.glActiveTexture(33984);
			GLES20.glBindTexture(glTextureHandle.target, 0);
		}
		GLES20.glDisableVertexAttribArray(0);
	}

	/**
	 * The old camera leaves the lifecycle's observers before release. The new one is added only
	 * after it has started.
	 */
	public final void restartCamera() {
		if (this.camera != null) {
			Lifecycle currentLifecycle = this.lifecycle;
			if (currentLifecycle != null) {
				currentLifecycle.removeObserver(this.camera);
			}
			this.camera.release();
			this.camera = null;
		}
		try {
			this.camera = this.createCamera();
			// The dispatcher, built with code 23, is attached as listener before start() is
			// called.
			this.camera.listener = new CallbackDispatcher(this, 23);
			this.camera.start();
			// inputStateHolder is told only after start() returns without throwing.
			if (this.inputStateHolder != null) {
				this.inputStateHolder.onCameraStarted();
			}
			Lifecycle currentLifecycle = this.lifecycle;
			if (currentLifecycle != null) {
				currentLifecycle.addObserver(this.camera);
			}
		} catch (Exception exception) {
			// failures while starting the camera are passed to the main thread
			this.runOnMainThread(new PreviewTask(this, exception, 3));
		}
	}

	public CameraLayer getCamera() {
		return this.camera;
	}

	/**
	 * Runs on the GL thread. Clears to opaque black, latches the newest camera image when one is
	 * flagged, and draws it to screen. At most once per render interval it then feeds the
	 * analyzers.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(16384);
		if (this.frameAvailable && this.cameraTexture != null) {
			try {
				// A failure of updateTexImage is ignored; the transform matrix is still read and
				// the flag still cleared.
				this.cameraTexture.updateTexImage();
			} catch (Exception exception) {}
			this.cameraTexture.getTransformMatrix(this.transformMatrix);
			this.frameAvailable = false;
		}
		if (this.transformMatrix != null && this.copyShader != null) {
			this.copyShader.matrix = this.transformMatrix;
			this.drawQuad(this.copyShader, this.previewTexture, null);
			long now = System.currentTimeMillis();
			// The comparison is strictly greater: at 10 fps, a frame 100 ms after the last read is
			// skipped and one at 101 ms passes.
			if (now - this.lastRenderTime > (long) this.getPreviewRenderInterval()) {
				this.lastRenderTime = now;
				// In two-pages mode processFrame does the three-buffer pass; otherwise the
				// single-pass path below runs.
				if (this.paused) {
					this.processFrame(now);
				} else if (this.freeformModule.shouldSend(now) || this.optpModule.shouldSend(now) || this.qrScanModule.shouldSend(now)) {
					this.drawQuad(this.copyShader, this.previewTexture, this.texture720);
					synchronized (this.frameLock) {
						Scan.readPixels(this.readBuffer, 720, 960);
						this.frameBitmap.copyPixelsFromBuffer(this.readBuffer);
						this.readBuffer.rewind();
					}
					this.resizeShader.extra2 = 0.0f;
					this.drawQuad(this.resizeShader, this.texture720, this.texture144);
					// Filled by analyzePixelState from the 144×192 read; only stats[1] and
					// stats[2] are used here.
					float[] stats = new float[3];
					synchronized (this.frameLock) {
						Scan.readPixels(this.readBuffer, 144, 192);
						Scan.btf(this.readBuffer, this.pixelBufferL, 144, 192);
						Scan.analyzePixelState(this.readBuffer, stats, 144, 192);
					}
					// a narrow spread between the two pixel statistics marks a low-contrast frame
					ScanGuideAnalyzer analyzer = (ScanGuideAnalyzer) this.pixelStatsListener;
					// For example, stats of 0.5 and 0.7 differ by 0.2, below 0.3, so hasError
					// becomes true; 0.4 and 0.9 differ by 0.5 and clear it.
					analyzer.hasError = stats[2] - stats[1] < 0.3f;
					// Here Freeform and Optp both get pixelBufferL, and Freeform receives a
					// single-buffer frame rather than the pair used by processFrame.
					this.freeformModule.send(new ByteBufferFrame(this.pixelBufferL, this.viewWidth, this.viewHeight));
					this.optpModule.send(new FrameImage(this.pixelBufferL));
					this.qrScanModule.send(new ImageInput(this.frameBitmap));
				}
			}
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// May be called off the GL thread; queueEvent moves the notice onto the GL thread, where
		// onDrawFrame reads frameAvailable.
		this.queueEvent(new PreviewTask(this, 1));
	}

	/**
	 * Queues PreviewTask code 0 on the GL thread, then releases the camera on the calling thread
	 * after removing it from the lifecycle's observers. It then queues code 5, and only then
	 * pauses the GL thread through GLSurfaceView.onPause, so both tasks are queued before the
	 * pause.
	 */
	@Override
	public void onPause(LifecycleOwner owner) {
		this.queueEvent(new PreviewTask(this, 0));
		if (this.camera != null) {
			Lifecycle currentLifecycle = this.lifecycle;
			if (currentLifecycle != null) {
				currentLifecycle.removeObserver(this.camera);
			}
			this.camera.release();
			this.camera = null;
		}
		this.queueEvent(new PreviewTask(this, 5));
		super.onPause();
	}

	/**
	 * The same size returns early, keeping the current texture and camera. A new size replaces the
	 * external preview texture and the SurfaceTexture wrapping its id. The old SurfaceTexture is
	 * released only after the new one is in place and PreviewTask code 2 has been handed to the
	 * main thread. requestRender is needed because the view renders only when dirty.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (this.viewWidth == width && this.viewHeight == height) {
			return;
		}
		this.viewWidth = width;
		this.viewHeight = height;
		if (this.previewTexture != null) {
			this.previewTexture.release();
		}
		this.previewTexture = new GlTexture(width, height, 36197);
		SurfaceTexture surfaceTexture = this.cameraTexture;
		this.cameraTexture = new SurfaceTexture(((GlTextureHandle) this.previewTexture.handle).id);
		this.cameraTexture.setOnFrameAvailableListener(this);
		Runnable runnable = new PreviewTask(this, 2);
		this.runOnMainThread(runnable);
		if (surfaceTexture != null) {
			surfaceTexture.release();
		}
		this.requestRender();
	}

	/**
	 * Creates each shader, texture and buffer only when its field is null, so a repeated call
	 * keeps existing objects; the three throttlers are started on every call. Any failure,
	 * including a shader asset that cannot be loaded or linked, goes to the main thread as
	 * PreviewTask code 3.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Runnable runnable;
		try {
			if (this.copyShader == null) {
				Context context = this.getContext();
				MatrixUniformProgram matrixProgram = new MatrixUniformProgram();
				try {
					matrixProgram.linkWithFallback(
							ShaderProgram.loadAssetText(context, "glsl/copy_vs"),
							ShaderProgram.loadAssetText(context, "glsl/copy_fs")
					);
				} catch (Exception exception) {
					throw new RuntimeException(exception);
				}
				this.copyShader = matrixProgram;
			}
			if (this.resizeShader == null) {
				Context context = this.getContext();
				TextureUniformProgram resizeProgram = new TextureUniformProgram();
				try {
					resizeProgram.linkWithFallback(
							ShaderProgram.loadAssetText(context, "glsl/resize_area_vs"),
							ShaderProgram.loadAssetText(context, "glsl/resize_area_fs")
					);
					resizeProgram.extra1 = 1.0f;
				} catch (Exception exception) {
					throw new RuntimeException(exception);
				}
				this.resizeShader = resizeProgram;
			}
			if (this.texture720 == null) {
				this.texture720 = new GlTexture(720, 960, 3553);
			}
			if (this.texture144 == null) {
				this.texture144 = new GlTexture(144, 192, 3553);
			}
			if (this.readBuffer == null) {
				this.readBuffer = ByteBuffer.allocateDirect((int) previewBufferSize).order(ByteOrder.nativeOrder());
			}
			if (this.frameBitmap == null) {
				this.frameBitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
			}
			if (this.pixelBufferL == null) {
				this.pixelBufferL = ByteBuffer.allocateDirect(442368).order(ByteOrder.nativeOrder());
			}
			if (this.pixelBufferM == null) {
				this.pixelBufferM = ByteBuffer.allocateDirect(442368).order(ByteOrder.nativeOrder());
			}
			if (this.pixelBufferMain == null) {
				this.pixelBufferMain = ByteBuffer.allocateDirect(442368).order(ByteOrder.nativeOrder());
			}
			this.optpModule.start(this.getContext());
			this.freeformModule.start(this.getContext());
			this.qrScanModule.start(this.getContext());
		} catch (Exception exception) {
			runnable = new PreviewTask(this, exception, 3);
			this.runOnMainThread(runnable);
		}
	}

	public void setCallback(InputStateHolder inputStateHolder) {
		this.inputStateHolder = inputStateHolder;
	}

	/**
	 * Changing the layer restarts a running camera at once. With no camera, the new value is used
	 * by the next createCamera.
	 */
	public void setCameraLayer(int layer) {
		if (this.cameraLayer != layer) {
			this.cameraLayer = layer;
			if (this.camera != null) {
				this.restartCamera();
			}
		}
	}

	public void setCameraLens(CameraLens cameraLens) {
		this.cameraLens = cameraLens;
	}

	public void setFreeformModuleEnabled(boolean enabled) {
		this.freeformModule.enabled = enabled;
	}

	public void setFreeformModuleMaxFps(float maxFps) {
		this.freeformModule.fps = maxFps;
	}

	/**
	 * Leaves the previous lifecycle before joining the new one, so this view observes one
	 * lifecycle at a time.
	 */
	public void setLifecycleOwner(LifecycleOwner owner) {
		if (this.lifecycle != null) {
			this.lifecycle.removeObserver(this);
		}
		this.lifecycle = owner.getLifecycle();
		this.lifecycle.addObserver(this);
	}

	public void setOptpModuleEnabled(boolean enabled) {
		this.optpModule.enabled = enabled;
	}

	public void setOptpModuleMaxFps(float maxFps) {
		this.optpModule.fps = maxFps;
	}

	public void setPixelStatsListener(PixelStatsListener pixelStatsListener) {
		this.pixelStatsListener = pixelStatsListener;
	}

	public void setQrScanModuleEnabled(boolean enabled) {
		this.qrScanModule.enabled = enabled;
	}

	public void setQrScanModuleMaxFps(float maxFps) {
		this.qrScanModule.fps = maxFps;
	}

	/**
	 * Read by onDrawFrame on the GL thread; a value of 0 makes getPreviewRenderInterval throw.
	 */
	public void setRendererFps(int fps) {
		this.rendererFps = fps;
	}

	/**
	 * Queued so that paused changes on the GL thread between frames rather than during one.
	 */
	public void setTwoPagesMode(boolean enabled) {
		this.queueEvent(() -> this.paused = enabled);
	}
}
