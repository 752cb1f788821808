/*
 * Drives the back camera through the deprecated android.hardware.Camera API as a CameraLayer.
 * openCamera opens the device, reads aperture and sensor size through the camera2 CameraManager,
 * and picks preview and picture sizes that match the view's aspect ratio. It then starts the
 * preview on the surface texture. focusAt turns a touch into one Camera.Area for focus and
 * metering, starts autofocus, and posts autoFocusReset five seconds later. The camera field is the
 * shared state: openCamera sets it, release clears it, and the other public methods check it
 * before using it.
 */
package camera

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.os.Handler
import android.util.SizeF

import androidx.lifecycle.LifecycleOwner

import com.valnotix.elvedex.camera.CameraXError

import app.auth.view.AppLog
import tasks.CameraTask
import app.common.TextSpanUtils

import java.io.File
import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

/**
 * Camera implementation backed by the legacy [Camera] API.
 */
@Suppress("deprecation")
class LegacyCamera @Throws(CameraXError::class) constructor(
    context: Context,
    texture: SurfaceTexture?,
    preview_w: Int,
    preview_h: Int
) : CameraLayer(context, texture, preview_w, preview_h) {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object;
     * autoFocusReset is posted on it.
     */
    @JvmField val handler = Handler()
    @JvmField val autoFocusReset = CameraTask(this, 2)
    @JvmField val cameraId: Int = CameraUtils.getBackCameraId()
    @JvmField val cameraInfo: Camera.CameraInfo
    @JvmField var camera: Camera? = null
    /**
     * The last focus area that focusAt computed, in the camera's -1000..1000 coordinate space.
     */
    @JvmField var focusRect: RectF? = null

    /**
     * True only when a camera is open and it lists FOCUS_MODE_AUTO, which is the mode focusAt
     * switches to.
     */
    override fun supportsFocusRegions(): Boolean {
        val camera = camera ?: return false
        val supportedFocusModes = camera.parameters.supportedFocusModes
        return supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
    }

    /**
     * Stops the preview before releasing the device. Failures are reported as a CameraXError
     * instead of being thrown, and clearing camera lets openCamera open it again.
     */
    override fun release() {
        try {
            if (camera != null) {
                camera!!.stopPreview()
                camera!!.release()
                camera = null
            }
        } catch (e: Exception) {
            reportError(CameraXError())
        }
    }

    /**
     * The mode is stored even with no open camera, so openCamera applies it later. With an open
     * camera, flash off is committed first, and the requested mode is set in a second parameter
     * write.
     */
    override fun setFlashMode(flashMode: Int) {
        this.flashMode = flashMode

        if (camera != null) {
            val parameters = camera!!.parameters
            applyFlashMode(parameters, 0)
            camera!!.parameters = parameters

            applyFlashMode(parameters, flashMode)
            camera!!.parameters = parameters
        }
    }

    /**
     * Focus the camera at specific point.
     */
    override fun focusAt(x: Float, y: Float) {
        // Without a camera, the focus callback gets a failed result at once.
        if (camera == null) {
            autoFocusCallback?.onFocusResult(false)
            return
        }
        try {
            val width: Int = viewWidth
            val height: Int = viewHeight

            val density: Float = TextSpanUtils.density
            val safetyDistance = 16f * density
            // This is 16 dp in pixels; at density 2 it is 32 px.
            val orientation = cameraInfo.orientation
            // Map the touch point into the sensor's orientation
            val sensorX: Float
            val sensorY: Float
            val sensorWidth: Float
            val sensorHeight: Float
            // For a sensor mounted at 90 or 270 degrees, the view's x/y axes and its width/height
            // swap.
            if (orientation == 90 || orientation == 270) {
                sensorX = y
                sensorY = x
                sensorWidth = height.toFloat()
                sensorHeight = width.toFloat()
            } else {
                sensorX = x
                sensorY = y
                sensorWidth = width.toFloat()
                sensorHeight = height.toFloat()
            }
            // Normalizes to 0..1, mirrored for 270 on x and for 90 on y. Example: a 1080x1920
            // view, orientation 90, touch at (540, 480) gives sensorX 480, sensorY 540,
            // sensorWidth 1920 and sensorHeight 1080. Then left is 0.25 and top is (1080-540)/1080
            // = 0.5.
            val leftNormalized = (if (orientation == 270) sensorWidth - sensorX else sensorX) / sensorWidth
            val topNormalized = (if (orientation == 90) sensorHeight - sensorY else sensorY) / sensorHeight

            // Scales 0..1 to -1000..1000, so 0.25 becomes -500 and 0.5 becomes 0.
            val centerX = leftNormalized * 2000f - 1000f
            val centerY = topNormalized * 2000f - 1000f
            // inset is negative, so RectF.inset grows the empty rectangle outward around the
            // centre. At density 2 it is -64000, giving xOffset ≈ -33.3 and yOffset ≈ -59.3, a box
            // about 67 by 119 units.
            val inset = -safetyDistance * 2000f
            val xOffset = inset / sensorWidth
            val yOffset = inset / sensorHeight

            val rect = RectF()
            rect.offsetTo(centerX, centerY)
            rect.inset(xOffset, yOffset)
            // Clamps to the -1000..1000 range that Camera.Area accepts, since a touch near an edge
            // pushes the box past it.
            rect.set(
                max(rect.left, -1000f),
                max(rect.top, -1000f),
                min(rect.right, 1000f),
                min(rect.bottom, 1000f)
            )
            focusRect = rect
            // Cancels any focus in progress before the new areas are applied.
            camera!!.cancelAutoFocus()

            val focusRects: MutableList<Camera.Area> = ArrayList()
            val roundLeft = Math.round(focusRect!!.left)
            val roundTop = Math.round(focusRect!!.top)
            val roundRight = Math.round(focusRect!!.right)
            val roundBottom = Math.round(focusRect!!.bottom)
            val newRect = Rect(roundLeft, roundTop, roundRight, roundBottom)

            // 1000 is the top Camera.Area weight; as the only area, it carries all the weight.
            val focusArea = Camera.Area(newRect, 1000)
            focusRects.add(focusArea)
            val parameters = camera!!.parameters
            CameraUtils.setFocusModeIfSupported(parameters, Camera.Parameters.FOCUS_MODE_AUTO)
            // Areas are set only when the device reports support for them, and the same list
            // drives metering.
            if (parameters.maxNumFocusAreas > 0) {
                parameters.setFocusAreas(focusRects)
            }

            if (parameters.maxNumMeteringAreas > 0) {
                parameters.setMeteringAreas(focusRects)
            }

            camera!!.parameters = parameters
        } catch (e2: Exception) {
            AppLog.logError(e2)
        }

        // Autofocus still starts even if the area setup above failed. If the autoFocus call
        // throws, the listener receives it as a failed result.
        val autoFocusListener = AutoFocusListener(this)
        try {
            camera!!.autoFocus(autoFocusListener)
        } catch (e: Exception) {
            autoFocusListener.onAutoFocus(false, camera)
        }

        // Removing the pending reset first keeps only one in the queue, so each new tap restarts
        // the 5000 ms countdown.
        handler.removeCallbacks(autoFocusReset)
        handler.postDelayed(autoFocusReset, 5000L)
    }

    /**
     * Uses Camera.enableShutterSound when the device reports that the sound can be disabled.
     * Otherwise it falls back to CameraUtils.setShutterSoundMuted with the inverted flag. Every
     * exception is swallowed, so this call does not throw.
     */
    override fun setShutterSound(shutterSound: Boolean) {
        this.shutterSoundEnabled = shutterSound
        try {
            val camera = camera
            var returnValue = false
            try {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, cameraInfo)
                returnValue = cameraInfo.canDisableShutterSound
            } catch (e: Exception) {
            }
            if (returnValue && camera != null) {
                camera.enableShutterSound(shutterSound)
            } else {
                CameraUtils.setShutterSoundMuted(contextRef!!.get() as Context?, !shutterSound)
            }
        } catch (e2: Exception) {
        }
    }

    /**
     * Turns the shutter sound back on whenever the lifecycle owner pauses.
     */
    override fun onPause(owner: LifecycleOwner) {
        setShutterSound(true)
    }

    override fun openCamera() {
        val cameraManager = cameraManager
        // Returns early when the camera is unavailable or already open, so a second call does not
        // reopen it.
        if (!isAvailable() || camera != null) {
            return
        }
        camera = Camera.open(cameraId)
        val referenceSize = SensorInfo.referenceSize
        val cameraIdString = cameraId.toString()
        var apertures: FloatArray? = null
        try {
            apertures = cameraManager!!.getCameraCharacteristics(cameraIdString)
                .get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
        } catch (e: Exception) {
        }
        // Smallest reported aperture, or 0 when none is reported
        minAperture = apertures?.minOrNull() ?: 0f
        // The sensor size stays null when the characteristics cannot be read.
        val foundSensorSize: SizeF? = try {
            SensorInfo.getSensorSize(cameraManager!!.getCameraCharacteristics(cameraId.toString()))
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            null
        }
        sensorSize = foundSensorSize
        val parameters = camera!!.parameters
        // Width and height are swapped, so the target ratio is viewHeight/viewWidth. A 1080x1920
        // view gives 1.778 and accepts ratios from 1.758 to 1.798.
        val w: Int = viewHeight
        val h: Int = viewWidth

        val currentRatio = w.toFloat() / h.toFloat()
        val deviation = 0.02f
        val deviationMin = currentRatio - deviation
        val deviationMax = currentRatio + deviation

        // Prefer the first size in sorted order whose aspect ratio is within the deviation
        val previewSizes = parameters.supportedPreviewSizes
        var selectedPreviewSize: Camera.Size? = null
        val comparator = CameraUtils.lock
        if (previewSizes != null && previewSizes.isNotEmpty()) {
            previewSizes.sortWith(comparator)
            selectedPreviewSize = previewSizes[0]
            // Scanning from the last index down to 0 means the final assignment is the earliest
            // matching entry. With sorted sizes [A 4:3, B 16:9, C 16:9], C is set and then B,
            // which is kept. With no match, index 0 stays selected.
            for (i in previewSizes.size - 1 downTo 0) {
                val size = previewSizes[i]
                val ratio = size.width.toFloat() / size.height.toFloat()
                if (ratio >= deviationMin && ratio <= deviationMax) {
                    selectedPreviewSize = size
                }
            }
        }
        val pictureSizes = parameters.supportedPictureSizes
        var selectedPictureSize: Camera.Size? = null
        if (pictureSizes != null && pictureSizes.isNotEmpty()) {
            pictureSizes.sortWith(comparator)
            selectedPictureSize = pictureSizes[0]
            for (i in pictureSizes.size - 1 downTo 0) {
                val size = pictureSizes[i]
                val ratio = size.width.toFloat() / size.height.toFloat()
                if (ratio >= deviationMin && ratio <= deviationMax) {
                    selectedPictureSize = size
                }
            }
        }
        val previewSize = selectedPreviewSize!!
        val pictureSize = selectedPictureSize!!
        camera!!.setDisplayOrientation(cameraInfo.orientation)

        parameters.setPreviewSize(previewSize.width, previewSize.height)
        parameters.setPictureSize(pictureSize.width, pictureSize.height)
        applyFlashMode(parameters, flashMode)
        // 100 is the top of the JPEG quality range the camera parameters accept.
        parameters.jpegQuality = 100
        CameraUtils.setFocusModeIfSupported(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
        // The preview starts only when a surface texture exists; otherwise the camera stays open
        // with its parameters applied.
        try {
            camera!!.parameters = parameters
            val texture = surfaceTexture
            if (texture != null) {
                camera!!.setPreviewTexture(texture)
                camera!!.startPreview()
            }
        } catch (e: Exception) {
            reportError(CameraXError())
        }
    }

    /**
     * Returns false and reports an error when no camera is open. It also returns false if the
     * takePicture call throws, and true once the capture is requested. The image is delivered
     * later to PictureTakenCallback, which holds handler, rotation, file and callback.
     */
    override fun takePicture(file: File, rotation: Int, callback: PhotoCallback, handler: Handler): Boolean {
        if (camera == null) {
            reportError(CameraXError())
            return false
        } else {
            val pictureCallback = PictureTakenCallback(this, handler, rotation, file, callback)
            val listener = ShutterListener(handler, callback)

            return try {
                // The null raw callback requests no raw image, so only the shutter and JPEG
                // callbacks are set.
                camera!!.takePicture(listener, null, pictureCallback)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    companion object {
        /**
         * Maps 0 to off, 1 to auto, 2 to torch and 3 to on. Any other value falls back to off, the
         * same as 0, and each mode goes through CameraUtils.setFlashModeIfSupported.
         */
        @JvmStatic
        fun applyFlashMode(parameters: Camera.Parameters, mode: Int) {
            when (mode) {
                2 -> CameraUtils.setFlashModeIfSupported(
                    parameters,
                    Camera.Parameters.FLASH_MODE_TORCH
                )

                1 -> CameraUtils.setFlashModeIfSupported(
                    parameters,
                    Camera.Parameters.FLASH_MODE_AUTO
                )

                3 -> CameraUtils.setFlashModeIfSupported(
                    parameters,
                    Camera.Parameters.FLASH_MODE_ON
                )

                0 -> CameraUtils.setFlashModeIfSupported(
                    parameters,
                    Camera.Parameters.FLASH_MODE_OFF
                )

                else -> CameraUtils.setFlashModeIfSupported(parameters, Camera.Parameters.FLASH_MODE_OFF)
            }
        }
    }

    /**
     * Runs after the property initializers above it, so cameraId is already set when the back
     * camera's info is read into cameraInfo.
     */
    init {
        cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)
    }
}
