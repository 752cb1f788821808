package app.scanguide

import com.valnotix.livedewarp.system.ScanGuideState

/** Told each time the scan guide judges the page in view differently (tilted, too close, ...). */
interface ScanGuideListener {
    fun onScanGuideStateChanged(state: ScanGuideState)
}
