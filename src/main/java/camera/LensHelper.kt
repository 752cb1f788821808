package camera

import android.hardware.camera2.CameraCharacteristics
import android.util.SizeF

/** The lens facts of one camera: shortest focal length (mm) and physical sensor size (mm). */
class LensHelper(
    @JvmField val focalLength: Float?,
    @JvmField val sensorSize: SizeF?,
) {
    companion object {
        @JvmStatic
        fun fromCharacteristics(characteristics: CameraCharacteristics?): LensHelper? {
            if (characteristics == null) {
                return null
            }
            val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            return LensHelper(
                focalLengths?.minOrNull(),
                characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE),
            )
        }
    }
}
