package app.bookshelf

import app.orientation.OrientationSetting
import com.valnotix.livedewarp.system.Orientation
import com.valnotix.livedewarp.system.ScanGuideState

/**
 * Combines three untyped flow values into one result, with the meaning of each argument chosen by
 * caseIndex. Cases 0 and 1 answer a visibility question from edge detection, proximity and a third
 * signal; any other index picks a screen orientation. Each argument is cast to the type its case
 * expects, so a value of another type throws ClassCastException.
 */
class VisibilityCombiner(private val caseIndex: Int) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val helperBooleanField = CameraViewModel.POOL

        when (caseIndex) {
            0 -> {
                val edgeDetected = p1 as Boolean
                val proximity = p2 as ProximityState
                val sensorUp = p3 as Boolean

                // True only with an edge, no proximity object and the sensor not up; for example
                // an edge with ProximityState.CLOSED_UP gives false.
                if (edgeDetected && proximity == ProximityState.NOT_EXIST && !sensorUp) {
                    return true
                }
                return false
            }

            1 -> {
                val edgeDetected = p1 as Boolean
                val proximity = p2 as ProximityState
                val scanState = p3 as ScanGuideState

                // Looser than case 0: any proximity except CLOSED_UP passes, and only PAGE_INVALID
                // blocks.
                if (edgeDetected && proximity != ProximityState.CLOSED_UP && scanState != ScanGuideState.PAGE_INVALID) {
                    return true
                }
                return false
            }

            else -> {
                val autoRotating = p1 as Boolean
                val autoMode = p2 as Orientation
                val lockMode = p3 as OrientationSetting

                // Portrait unless auto-rotating, locked to landscape, or auto-rotate setting while
                // the device reads landscape; for example false, PORTRAIT, AUTO_ROTATE gives
                // PORTRAIT.
                if (!autoRotating &&
                    lockMode != OrientationSetting.LANDSCAPE &&
                    !(lockMode == OrientationSetting.AUTO_ROTATE && autoMode == Orientation.LANDSCAPE)
                ) {
                    return Orientation.PORTRAIT
                }
                return Orientation.LANDSCAPE
            }
        }
    }
}
