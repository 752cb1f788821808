package camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.util.SizeF
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valnotix.elvedex.camera.CameraXError
import java.io.File
import java.lang.ref.WeakReference

/**
 * Base of the camera layers (LegacyCamera on android.hardware.Camera, Camera2Preview on camera2):
 * the preview surface and its size, the flash mode and lens facts, and the listener that gets
 * errors. Flash modes: 0 off, 1 auto, 2 torch, 3 on. The layer opens its camera when started and
 * again on resume.
 */
abstract class CameraLayer @Throws(CameraXError::class) constructor(
    context: Context,
    @JvmField val surfaceTexture: SurfaceTexture?,
    @JvmField val viewWidth: Int,
    @JvmField val viewHeight: Int,
) : DefaultLifecycleObserver {

    /** Gets the errors of the layer. */
    fun interface Listener {
        fun onCameraError(error: CameraXError)
    }

    /** Gets the result of one tap-to-focus request. */
    fun interface FocusCallback {
        fun onFocusResult(success: Boolean)
    }

    @JvmField
    val contextRef: WeakReference<Context> = WeakReference(context)

    @JvmField
    val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    @JvmField
    var listener: Listener? = null

    @JvmField
    var autoFocusCallback: FocusCallback? = null

    @JvmField
    var flashMode: Int = 0

    /** Largest aperture (f-number) of the lens, null until the camera is opened. */
    @JvmField
    var aperture: Float? = null

    @JvmField
    var minAperture: Float = 0f

    @JvmField
    var sensorSize: SizeF? = null

    @JvmField
    var lensInfo: LensHelper? = null

    @JvmField
    var zoomRatio: Float = 1f

    @JvmField
    var shutterSoundEnabled: Boolean = true

    abstract fun supportsFocusRegions(): Boolean

    open fun isCapturing(): Boolean = false

    abstract fun release()

    abstract fun setFlashMode(mode: Int)

    /** Focuses on the point (x, y) of the preview, in view pixels. */
    abstract fun focusAt(x: Float, y: Float)

    abstract fun openCamera()

    /**
     * Captures a still into file. rotation is the device rotation the picture is written for.
     * The callback runs on handler. Returns whether the request was accepted.
     */
    abstract fun takePicture(file: File, rotation: Int, callback: PhotoCallback, handler: Handler): Boolean

    open fun setShutterSound(shutterSound: Boolean) {
        shutterSoundEnabled = shutterSound
    }

    /** The camera can be opened: the app holds the camera permission. */
    fun isAvailable(): Boolean {
        val context = contextRef.get() ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
    }

    fun start() {
        openCamera()
    }

    fun reportError(error: CameraXError) {
        listener?.onCameraError(error)
    }

    override fun onResume(owner: LifecycleOwner) {
        openCamera()
    }
}
