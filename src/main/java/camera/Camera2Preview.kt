/*
 * Opens and drives one camera through the Camera2 API, feeding a SurfaceTexture preview and a JPEG
 * ImageReader. The constructor picks the camera id and a roughly 3:4 preview buffer size, and
 * preloads a shutter sound. openCamera then starts two HandlerThreads, creates the ImageReader and
 * opens the device, and later camera work is posted to the camera handler. Tap-to-focus, flash
 * changes and takePicture all change the shared preview builder, then send single captures or
 * repeating requests built from it. Delayed tasks on the camera handler limit how long the AF and
 * precapture steps wait, and releaseResources tears everything down, waiting while captures are
 * still queued.
 */
package camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface
import com.valnotix.elvedex.camera.CameraXError
import androidx.exifinterface.media.ExifInterface as ExifEditor
import java.io.FileOutputStream
import lens.CameraLens
import sound.ShutterSound
import sound.ShutterSoundListener
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

/**
 * Camera2 API-based [CameraLayer] implementation. Manages the [CameraDevice] lifecycle,
 * builds preview and still capture requests, drives AF/AE trigger sequences
 * and writes the JPEG Exif orientation on save.
 */
class Camera2Preview @Throws(CameraXError::class) constructor(
    context: Context,
    surfaceTexture: SurfaceTexture,
    viewWidth: Int,
    viewHeight: Int,
    lensFacing: CameraLens
) : CameraLayer(context, surfaceTexture, viewWidth, viewHeight) {

    /**
     * Last AE state stored on this object, set outside this file. takePicture branches on it: null
     * or 2 skip precapture, while 1 or 4 start it.
     */
    @JvmField var aeState: Int? = null
    /**
     * Region from the last tap, shared by the preview and still requests. Null means no region is
     * applied, and createStillRequest then keeps the template's AF mode.
     */
    @JvmField var focusRectangle: MeteringRectangle? = null
    @JvmField val captureCallback = AfAeCaptureCallback(this)
    @JvmField val stateListener = ListenerRunnable(this, 0)
    /**
     * Each timeout task is one shared instance, so removeCallbacks can cancel an earlier posting
     * before the same task is posted again.
     */
    @JvmField val afTimeoutTask = TimeoutRunnable(this, 0)
    @JvmField val focusResetTask = TimeoutRunnable(this, 1)
    @JvmField val precaptureTimeoutTask = TimeoutRunnable(this, 2)

    /**
     * applyFocusMetering sets this to 1, and takePicture sets it to 2 or 5.
     */
    @JvmField var captureState: Int = 0
    @JvmField var afModeCache: Int? = null
    @JvmField var aeModeCache: Int? = null
    /**
     * Every captureStill and repeating request is built from this builder. Trigger keys set on it
     * stay set until they are overwritten or the builder is replaced.
     */
    @JvmField var previewRequestBuilder: CaptureRequest.Builder? = null
    /** Still capture request builder. */
    @JvmField var captureRequestBuilder: CaptureRequest.Builder? = null
    @JvmField val cameraId: String
    @JvmField val lock = Any()
    /**
     * Set by takePicture and cleared in this file only on its failure path. isCapturing reports
     * it.
     */
    @JvmField var capturing = false
    /**
     * Requests queued by takePicture. releaseResources will not close anything while this is
     * non-empty.
     */
    @JvmField val pendingCaptures = LinkedBlockingQueue<PendingCapture>()
    /**
     * Handler passed to the latest takePicture, cleared on release.
     */
    @JvmField var callbackHandler: Handler? = null
    @JvmField val shutterSound: ShutterSound

    // HandlerThread for camera operations
    @JvmField var cameraThread: HandlerThread? = null
    /**
     * Handler on CameraThread, which receives session callbacks, timeout tasks and flash
     * runnables. It is null before openCamera and after a completed release.
     */
    @JvmField var cameraHandler: Handler? = null
    @JvmField var imageReaderThread: HandlerThread? = null
    @JvmField var imageReaderHandler: Handler? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stops openCamera from starting a second pair of threads. In this file it is reset only when
     * opening the device fails.
     */
    @JvmField var threadsStarted = false

    // Camera2 API components
    @JvmField var previewSurface: Surface? = null
    @JvmField var imageReader: ImageReader? = null
    @JvmField var cameraDevice: CameraDevice? = null
    @JvmField var captureSession: CameraCaptureSession? = null

    /**
     * Lens ordinal 1 tries CameraUtils.preferredCameraId first and falls back to the default id
     * when that returns null. Any other ordinal uses the default id directly.
     */
    init {
        // Choose camera based on lens option
        cameraId = if (lensFacing.ordinal != 1) {
            CameraUtils.defaultCameraId(cameraManager)
        } else {
            // Try the preferred camera first, fall back to the default one
            CameraUtils.preferredCameraId(cameraManager) ?: CameraUtils.defaultCameraId(cameraManager)
        }
        // Falls back to 90 when characteristics can't be read, although the size lookup below then
        // throws IllegalStateException anyway.
        val cameraCharacteristics = getCameraCharacteristics()
        val sensorOrientation =
            if (cameraCharacteristics == null) 90
            else cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

        // When the sensor is mounted at 90 or 270 degrees, its width runs along the view's height.
        // So the view bounds are swapped before they are compared with output sizes, which are in
        // sensor orientation.
        val isOrientationSwapped = sensorOrientation == 90 || sensorOrientation == 270
        // Determine surface capabilities
        val maxWidth = if (isOrientationSwapped) viewHeight else viewWidth
        val maxHeight = if (isOrientationSwapped) viewWidth else viewHeight

        // Choose optimal preview size
        val characteristics = getCameraCharacteristics()
            ?: throw IllegalStateException("CameraCharacteristics == null")
        // Output sizes for SurfaceTexture targets, put in CameraUtils.sizeComparator order. The
        // loop keeps the first match in that order.
        val previewSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            .getOutputSizes(SurfaceTexture::class.java)
            .toMutableList()
        previewSizes.sortWith(CameraUtils.sizeComparator)

        // If no listed size qualifies, the swapped view size itself is used. Example: sensor at 90
        // and view 1080x2340 give bounds 2340x1080. 1440x1080 fits and 1080/1440 = 0.75, so it is
        // picked unless an earlier size in comparator order also qualified.
        var previewSize = Size(maxWidth, maxHeight)
        for (size in previewSizes) {
            // Take the first size that fits the view and has a height/width ratio of about 3:4
            if (size.width <= maxWidth && size.height <= maxHeight) {
                val ratio = size.height.toFloat() / size.width
                if (ratio in 0.73f..0.77f) {
                    previewSize = size
                    break
                }
            }
        }

        // Configure SurfaceTexture with chosen preview size
        if (isOrientationSwapped) {
            // At 90 or 270 degrees, 1440x1080 is set as 1440x1080. At 0 or 180, width and height
            // are passed swapped, giving 1080x1440.
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height)
        } else {
            surfaceTexture.setDefaultBufferSize(previewSize.height, previewSize.width)
        }

        // Initialize sound
        this.shutterSound = ShutterSound().apply {
            listener = ShutterSoundListener(this)
            init()
            // Pre-load sound 0
            val defaultSound = sounds[0]
            // Only sounds[0] is loaded here, under its own lock. A non-zero state, or a load
            // result of 0 or less, is only logged, so construction goes on without that sound.
            synchronized(defaultSound) {
                if (defaultSound.state != 0) {
                    Log.e("MediaActionSound", "load() called in wrong state: $defaultSound for sound: ${0}")
                } else {
                    val soundId = load(defaultSound)
                    if (soundId <= 0) {
                        Log.e(
                            "MediaActionSound",
                            "load() error loading sound: ${0}"
                        )
                    }
                }
            }
        }
    }

    /** Enables optical image stabilization when the lens supports it. */
    fun applyOpticalStabilization(builder: CaptureRequest.Builder) {
        // Leaves the builder untouched when the characteristics or the mode list are missing. Mode
        // 1 is LENS_OPTICAL_STABILIZATION_MODE_ON, so the template value stays unless ON is
        // listed.
        val characteristics = getCameraCharacteristics() ?: return
        val modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) ?: return
        for (mode in modes) {
            if (mode == 1) {
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1)
                return
            }
        }
    }

    /**
     * Reads characteristics on every call. Returns false when they can't be read, and otherwise
     * true when at least one AF region is supported.
     */
    override fun supportsFocusRegions(): Boolean {
        val characteristics = getCameraCharacteristics() ?: return false
        val maxAfRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)!!
        return maxAfRegions > 0
    }

    override fun isCapturing(): Boolean = capturing

    override fun release() {
        releaseResources()
    }

    /**
     * Setting the same mode again returns early. With a flash unit, the preview is rebuilt with
     * flashMode 0 (off) and only then is the new mode stored again, so the field holds the new
     * mode while the running preview has flash off. CameraRunnable(this, 0) is posted 100 ms
     * later. Without a flash unit, only the field changes.
     */
    override fun setFlashMode(mode: Int) {
        if (mode == flashMode) return
        flashMode = mode

        val characteristics = getCameraCharacteristics()
        val hasFlash = characteristics != null && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)!!

        if (hasFlash) {
            val pendingFlashMode = flashMode
            flashMode = 0
            restartPreview()
            flashMode = pendingFlashMode
            cameraHandler?.postDelayed(CameraRunnable(this, 0), 100)
        }
    }

    /**
     * Devices without AF regions report success at once, and any exception from the metering
     * sequence reports failure. Both results reach autoFocusCallback on the main thread 100 ms
     * later.
     */
    override fun focusAt(x: Float, y: Float) {
        if (!supportsFocusRegions()) {
            notifyFocusResult(true)
            return
        }
        try {
            applyFocusMetering(x, y)
        } catch (e: Exception) {
            notifyFocusResult(false)
        }
    }

    /**
     * Does nothing when isAvailable() is false or the threads already run. Setup errors are kept
     * in one CameraXError and reported, but the device is still opened. Only a
     * CameraAccessException from openCamera stops both threads and clears threadsStarted.
     */
    @SuppressLint("MissingPermission")
    override fun openCamera() {
        val cameraId = cameraId
        val cameraManager = cameraManager
        if (!isAvailable()) return
        if (threadsStarted) return

        cameraThread = HandlerThread("CameraThread").also { it.start() }
        cameraHandler = Handler(cameraThread!!.looper)

        imageReaderThread = HandlerThread("ImageReaderThread").also { it.start() }
        imageReaderHandler = Handler(imageReaderThread!!.looper)
        threadsStarted = true
        var openException: CameraXError? = null

        try {
            val jpegSize = CameraUtils.jpegSize(cameraManager, cameraId)
            // Holds up to 10 JPEG images at CameraUtils.jpegSize. Its listener runs on the
            // image-reader thread, not the camera thread.
            imageReader = ImageReader.newInstance(jpegSize.width, jpegSize.height, ImageFormat.JPEG, 10).apply {
                setOnImageAvailableListener(ImageAvailableListener(this@Camera2Preview), imageReaderHandler)
            }
        } catch (e: CameraXError) {
            openException = e
        }

        if (openException == null) {
            // aperture becomes the largest value in LENS_INFO_AVAILABLE_APERTURES, or 0.0f when
            // the list is missing, empty or unreadable. For example, [1.8, 2.4] gives 2.4. Both
            // request builders copy it into LENS_APERTURE.
            val apertures = try {
                cameraManager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
            } catch (e: Exception) {
                null
            }
            try {
                aperture = if (apertures == null || apertures.isEmpty()) 0.0f else {
                    var maxAperture = apertures[0]
                    for (i in 1 until apertures.size) {
                        maxAperture = Math.max(maxAperture, apertures[i])
                    }
                    maxAperture
                }
                lensInfo = LensHelper.fromCharacteristics(getCameraCharacteristics())
            } catch (e: CameraXError) {
                openException = e
            }
        }

        if (openException != null) {
            reportError(openException)
        }

        try {
            // DeviceStateCallback receives device state changes on the camera handler. The session
            // and requests are not created in this method.
            cameraManager.openCamera(cameraId, DeviceStateCallback(this), cameraHandler)
        } catch (e: CameraAccessException) {
            threadsStarted = false
            cameraThread?.quitSafely()
            imageReaderThread?.quitSafely()
            reportError(CameraXError.from(e))
        }
    }

    /**
     * The capture is queued before anything else, so the catch block can remove it again. Returns
     * true once a captureState is set. On any exception, including an unknown flash mode, it
     * dequeues the capture, sends a new CameraXError to listener, clears capturing and returns
     * false.
     */
    override fun takePicture(outputFile: File, deviceOrientation: Int, callback: PhotoCallback, handler: Handler): Boolean {
        capturing = true
        callbackHandler = handler
        val pendingCapture = PendingCapture(outputFile, deviceOrientation, callback)
        try {
            pendingCaptures.put(pendingCapture)

            when (flashMode) {
                1, 3 -> {
                    // Auto or always-on flash: run the AE precapture sequence first
                    val state = aeState
                    // With aeState null or 2, precapture is skipped. With 1 or 4, the AF trigger
                    // is reset to 0 and the AE precapture trigger set to 1, each sent as a single
                    // capture. The precapture timeout is then rearmed for 3000 ms after any
                    // pending focus reset is cancelled. Any other state also goes straight to 5.
                    if (state == null || state == 2) {
                        captureState = 5
                        return true
                    }
                    if (aeState == 4 || aeState == 1) {
                        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, 0)
                        captureStill()
                        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1)
                        captureStill()
                        captureState = 2
                        cameraHandler!!.removeCallbacks(focusResetTask)
                        cameraHandler!!.removeCallbacks(precaptureTimeoutTask)
                        cameraHandler!!.postDelayed(precaptureTimeoutTask, AF_AE_TIMEOUT_MS)
                        return true
                    }
                    captureState = 5
                    return true
                }
                2 -> {
                    // Torch
                    captureState = 5
                    return true
                }
                0 -> {
                    // Flash off
                    captureState = 5
                    return true
                }
                else -> {
                    throw IllegalStateException("invalid flash mode")
                }
            }
        } catch (e: Exception) {
            e.message
            pendingCaptures.remove(pendingCapture)
            val error = CameraXError()
            val controller = listener
            controller?.onCameraError(error)
            capturing = false
            return false
        }
    }

    /** Sends a single capture of the preview request, e.g. to deliver AF/AE triggers. */
    fun captureStill() {
        // Does nothing until a session exists, and then needs previewRequestBuilder to be set. A
        // CameraAccessException goes to reportError, while other exceptions are only printed.
        try {
            val session = captureSession ?: return
            session.capture(previewRequestBuilder!!.build(), captureCallback, cameraHandler)
        } catch (e: CameraAccessException) {
            reportError(CameraXError.from(e))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the still capture request for JPEG output, applying aperture, stabilization,
     * AF/AE regions from [focusRectangle], zoom and flash mode.
     */
    @Throws(CameraAccessException::class)
    fun createStillRequest(surface: Surface) {
        // Needs an open cameraDevice. The builder is stored in captureRequestBuilder but not
        // submitted here. Antibanding mode 3 is AUTO and JPEG quality is the maximum of 100. Flash
        // keys are applied last, so they override the template's AE mode.
        val builder = cameraDevice!!.createCaptureRequest(2)!!  // TEMPLATE_STILL_CAPTURE
        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, 2)   // INTENT_STILL_CAPTURE
        captureRequestBuilder = builder
        builder.addTarget(surface)
        builder.set(CaptureRequest.JPEG_QUALITY, 100.toByte())
        builder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 3)
        if (aperture != null) builder.set(CaptureRequest.LENS_APERTURE, aperture)
        applyOpticalStabilization(builder)
        applyAfRegions(builder, focusRectangle)
        applyAeRegions(builder, focusRectangle)
        // CONTROL_ZOOM_RATIO exists only from API 30, so older devices get no zoom key from this
        // method.
        if (Build.VERSION.SDK_INT >= 30) {
            builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio)
        }
        if (focusRectangle != null) {
            // AF mode is set to AUTO only when a tap region exists. Without one, the template's AF
            // mode stays.
            builder.set(CaptureRequest.CONTROL_AF_MODE, 1) // AUTO
        }
        applyFlashMode(builder)
    }

    /**
     * Creates the preview request using the current settings and the regions from [focusRectangle].
     */
    @Throws(CameraAccessException::class)
    fun createPreviewRequest(surface: Surface) {
        // Replaces previewRequestBuilder, so trigger values left on the old builder are dropped.
        // Unlike the still request, AF mode is set to CONTINUOUS_PICTURE even when a region is
        // set.
        val builder = cameraDevice!!.createCaptureRequest(1)!!  // TEMPLATE_PREVIEW
        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, 1)   // INTENT_PREVIEW
        previewRequestBuilder = builder
        builder.addTarget(surface)
        builder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 3)
        applyFlashMode(builder)
        if (aperture != null) {
            builder.set(CaptureRequest.LENS_APERTURE, aperture)
        }
        applyOpticalStabilization(builder)
        applyAfRegions(builder, focusRectangle)
        applyAeRegions(builder, focusRectangle)
        builder.set(CaptureRequest.CONTROL_AF_MODE, 4) // CONTINUOUS_PICTURE
        if (Build.VERSION.SDK_INT >= 30) {
            builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio)
        }
        // Sends one capture of the new request if a session exists. The repeating request is not
        // changed here; restartPreview follows up with startRepeatingPreview.
        captureStill()
    }

    fun notifyFocusResult(success: Boolean) {
        // Posted to the main looper with a 100 ms delay. If autoFocusCallback is null when the
        // post runs, nothing happens.
        mainHandler.postDelayed({ autoFocusCallback?.onFocusResult(success) }, 100)
    }

    fun getCameraCharacteristics(): CameraCharacteristics? {
        // Queried from cameraManager on every call instead of cached, so each caller can hit these
        // error paths. A CameraAccessException is also passed to reportError, while an
        // IllegalArgumentException is only printed; both return null.
        try {
            return cameraManager.getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            reportError(CameraXError.from(e))
            return null
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        }
    }

    fun releaseResources() {
        // While captures are still queued, nothing is closed. Instead, CameraRunnable(this, 1) is
        // posted after 100 ms on a Handler bound to the calling thread's looper.
        if (pendingCaptures.isNotEmpty()) {
            Handler().postDelayed(CameraRunnable(this, 1), 100)
            return
        }

        // Closes the session first, then the device, then the reader.
        captureSession?.close()
        captureSession = null

        cameraDevice?.close()
        cameraDevice = null

        imageReader?.close()
        imageReader = null

        // Each sound slot is reset to state 0 and id 0 under its own lock before the pool is
        // released. That is the state the constructor's preload check expects.
        val pool = shutterSound.pool
        if (pool != null) {
            for (sound in shutterSound.sounds) {
                synchronized(sound) {
                    sound.state = 0
                    sound.id = 0
                }
            }
            pool.release()
            shutterSound.pool = null
        }
        callbackHandler = null
        // Each thread gets up to 1000 ms to finish. join also returns after the timeout while the
        // thread still runs, and the fields are cleared then too. An interrupt leaves the fields
        // set.
        cameraThread?.let { thread ->
            thread.quitSafely()
            try {
                thread.join(1000)
                cameraThread = null
                cameraHandler = null
            } catch (e: InterruptedException) { }
        }
        imageReaderThread?.let { thread ->
            thread.quitSafely()
            try {
                thread.join(1000)
                imageReaderThread = null
                imageReaderHandler = null
            } catch (e: InterruptedException) { }
        }
    }

    /**
     * Re-issues the preview repeating request.
     */
    fun startRepeatingPreview() {
        try {
            val session = captureSession ?: return
            // Builds from the builder's current keys, including any trigger values still left on
            // it.
            session.setRepeatingRequest(previewRequestBuilder!!.build(), captureCallback, cameraHandler)
        } catch (e: CameraAccessException) {
            reportError(CameraXError.from(e))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Computes the AF/AE [MeteringRectangle] for a tap at ([x],[y]) view-space pixels, then
     * issues the AF trigger sequence against that region.
     */
    fun applyFocusMetering(x: Float, y: Float) {
        // captureState is set before anything can throw, so a failure still leaves it at 1. A
        // missing active array size throws IllegalStateException, which focusAt turns into a
        // failed focus result.
        captureState = 1
        val characteristics = getCameraCharacteristics()
        val sensorSize = characteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
            ?.apply { offsetTo(0, 0) }
            ?: throw IllegalStateException("sensorSize == null")

        val viewRect = Rect(0, 0, viewWidth, viewHeight)
        val orientationCharacteristics = getCameraCharacteristics()
        val sensorOrientation = if (orientationCharacteristics == null) 90
            else orientationCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

        val viewW = viewRect.width().toFloat()
        val viewH = viewRect.height().toFloat()
        val sensorCropW = sensorSize.width().toFloat()
        val sensorCropH = sensorSize.height().toFloat()

        // Half the side of the metering square: 15% of the shorter sensor side, halved
        val rectHalf = (Math.min(sensorSize.width(), sensorSize.height()) * 0.15f / 2.0f).toInt()
        var adjusted = Pair(x, y)
        // At 90 or 270 degrees, the tap and the view axes are swapped into sensor orientation. One
        // axis is then flipped: at 90, y becomes roiH - y; at 270, x becomes meteringWidth - x.
        if (sensorOrientation == 90 || sensorOrientation == 270) adjusted = Pair(y, x)
        var meteringWidth = viewW; var roiH = viewH
        if (sensorOrientation == 90 || sensorOrientation == 270) {
            meteringWidth = viewH; roiH = viewW
        }
        if      (sensorOrientation == 90)  adjusted = Pair(adjusted.first, roiH - adjusted.second)
        else if (sensorOrientation == 270) adjusted = Pair(meteringWidth - adjusted.first, adjusted.second)

        val rectF = RectF(adjusted.first, adjusted.second, adjusted.first, adjusted.second)
        rectF.inset((-rectHalf).toFloat(), (-rectHalf).toFloat())

        // Scale to sensor coordinates
        rectF.offsetTo(rectF.centerX() * sensorCropW / meteringWidth - rectHalf, rectF.centerY() * sensorCropH / roiH - rectHalf)
        // Cut to the sensor: near an edge the centred box would start below 0, and
        // MeteringRectangle throws on a negative corner.
        rectF.intersect(0f, 0f, sensorCropW, sensorCropH)

        // Example: a 1080x1440 view, sensor at 90 and a tap at (540, 360) give the point (360,
        // 1080 - 540 = 540) in a 1440x1080 space. The centre scales to (360*4000/1440,
        // 540*3000/1080) = (1000, 1500), so the rectangle is (775, 1275, 450, 450). A tap at (0,
        // 0) maps to centre (0, 3000), and the intersect cuts the box to (0, 2775, 225, 225).
        val meteringRect = MeteringRectangle(
            Math.round(rectF.left),  Math.round(rectF.top),
            Math.round(rectF.width()), Math.round(rectF.height()),
            MeteringRectangle.METERING_WEIGHT_MAX
        )
        // Stored so that later rebuilt preview and still requests reuse this region.
        focusRectangle = meteringRect

        // Reset the AF trigger
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, 0)
        // Order: the trigger is reset to 0 and sent, then the region and AF mode AUTO go onto the
        // repeating request, then START is sent as a single capture. This way the scan runs
        // against the new region.
        captureStill()

        applyAfRegions(previewRequestBuilder!!, focusRectangle)
        applyAeRegions(previewRequestBuilder!!, focusRectangle)
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_MODE, 1)

        startRepeatingPreview()

        // Start the AF scan
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, 1)
        // AF_TRIGGER stays 1 on the builder afterwards. In this file, lockFocus and the flash
        // branch of takePicture set it back to 0, and createPreviewRequest drops it by replacing
        // the builder.
        captureStill()

        // Rearming the timeout leaves only the latest tap's deadline, 3000 ms ahead, pending.
        cameraHandler!!.removeCallbacks(afTimeoutTask)
        cameraHandler!!.postDelayed(afTimeoutTask, AF_AE_TIMEOUT_MS)
    }

    /**
     * Does nothing without an open device. It needs previewSurface to be set; otherwise the !!
     * throws and the exception is only printed.
     */
    fun restartPreview() {
        if (cameraDevice == null) return
        try {
            createPreviewRequest(previewSurface!!)
            startRepeatingPreview()
        } catch (e: CameraAccessException) {
            reportError(CameraXError.from(e))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Applies the AE metering region; skips devices with no AE regions. */
    fun applyAeRegions(builder: CaptureRequest.Builder, rectangle: MeteringRectangle?) {
        // When the rectangle is null or the device has no AE regions, the builder keeps whatever
        // AE regions it already has. So clearing focusRectangle does not remove a region set
        // earlier on the same builder.
        val characteristics = getCameraCharacteristics()
        val maxAeRegions = if (characteristics != null) characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)!! else 0
        if (maxAeRegions > 0 && rectangle != null) {
            val arr = arrayOf(rectangle)
            rectangle.toString()
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, arr)
        }
    }

    /** Applies AF metering region; skips if device has `CONTROL_MAX_REGIONS_AF == 0`. */
    fun applyAfRegions(builder: CaptureRequest.Builder, rectangle: MeteringRectangle?) {
        // Same rule as for AE: a null rectangle leaves any AF regions already on the builder in
        // place.
        if (supportsFocusRegions() && rectangle != null) {
            val arr = arrayOf(rectangle)
            rectangle.toString()
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, arr)
        }
    }

    /** Sets the CONTROL_AE_MODE and FLASH_MODE keys for the current flash mode. */
    fun applyFlashMode(builder: CaptureRequest.Builder) {
        // Without a flash unit, or for a flashMode outside 0 to 3, the AE and flash keys stay as
        // the template set them. In auto and always-on modes the AE routine fires the flash, so
        // FLASH_MODE stays OFF.
        val characteristics = getCameraCharacteristics()
        var hasFlash = false
        if (characteristics != null) {
            hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)!!
        }
        if (hasFlash) {
            when (flashMode) {
                0 -> { // off
                    builder.set(CaptureRequest.CONTROL_AE_MODE, 1) /* AE_MODE_ON */
                    builder.set(CaptureRequest.FLASH_MODE, 0) /* FLASH_MODE_OFF */
                }
                1 -> { // auto
                    builder.set(CaptureRequest.CONTROL_AE_MODE, 2) /* AE_MODE_ON_AUTO_FLASH */
                    builder.set(CaptureRequest.FLASH_MODE, 0) /* FLASH_MODE_OFF (HAL fires flash) */
                }
                2 -> { // torch
                    builder.set(CaptureRequest.CONTROL_AE_MODE, 1) /* AE_MODE_ON */
                    builder.set(CaptureRequest.FLASH_MODE, 2) /* FLASH_MODE_TORCH */
                }
                3 -> { // always on
                    builder.set(CaptureRequest.CONTROL_AE_MODE, 3) /* AE_MODE_ON_ALWAYS_FLASH */
                    builder.set(CaptureRequest.FLASH_MODE, 0) /* FLASH_MODE_OFF (HAL fires flash) */
                }
            }
        }
    }

    companion object {
        /**
         * Limits both the wait for the AF scan and the wait for AE precapture.
         */
        private const val AF_AE_TIMEOUT_MS = 3000L

        /**
         * Writes the JPEG data of [image] to [file] and sets its Exif orientation; when either
         * fails, the file is deleted and the failure thrown to the caller.
         */
        @JvmStatic
        fun saveJpeg(image: Image, orientation: Int, file: File) {
            // Plane 0 holds the whole JPEG. The file is truncated and written, then reopened by
            // ExifInterface to set Orientation. Orientation 2 maps to Exif 3 (rotate 180), 3 maps
            // to Exif 1 (normal), and any other value maps to Exif 6 (rotate 90 clockwise). The
            // image is not closed here.
            try {
                val buffer = image.getPlanes()[0].getBuffer()
                val imageChannel = FileOutputStream(file, false).getChannel()
                var orientationStr = "6"
                if (orientation == 2) orientationStr = "3"
                if (orientation == 3) orientationStr = "1"

                imageChannel.use { it.write(buffer) }
                ExifEditor(file).apply {
                    setAttribute("Orientation", orientationStr)
                    saveAttributes()
                }
            } catch (e: Exception) {
                file.delete()
                throw e
            }
        }

        /**
         * Clears the focus region, cancels any running AF scan and resumes the repeating preview.
         */
        @JvmStatic
        fun lockFocus(preview: Camera2Preview, builder: CaptureRequest.Builder) {
            // The triggers take effect only if builder is preview.previewRequestBuilder, because
            // captureStill and startRepeatingPreview build from that field. CANCEL (2) and then
            // IDLE (0) are sent, so the repeating request resumes with no trigger set. The builder
            // keeps its regions even though focusRectangle is cleared.
            preview.focusRectangle = null
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, 2)
            preview.captureStill()
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0)
            preview.captureStill()
            preview.startRepeatingPreview()
        }

        @JvmStatic
        fun scheduleFocusReset(preview: Camera2Preview, delayMillis: Int) {
            // Cancels a pending AF timeout and replaces any queued focus reset with one due after
            // delayMillis. It needs cameraHandler to exist, which is between openCamera and
            // release.
            preview.cameraHandler!!.removeCallbacks(preview.afTimeoutTask)
            preview.focusResetTask.also {
                preview.cameraHandler!!.removeCallbacks(it)
                preview.cameraHandler!!.postDelayed(it, delayMillis.toLong())
            }
        }
    }
}
