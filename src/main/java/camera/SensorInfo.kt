package camera

import android.hardware.camera2.CameraCharacteristics
import android.util.SizeF

/** Physical sensor sizes: the camera's own and the 35 mm full-frame reference (36 x 24 mm). */
object SensorInfo {
    @JvmField
    val referenceSize = SizeF(36f, 24f)

    @JvmStatic
    fun getSensorSize(characteristics: CameraCharacteristics): SizeF? =
        characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
}
