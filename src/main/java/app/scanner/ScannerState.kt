// Whether the page scanner (edge detection) is loaded: null until the scanner is ready.
package app.scanner

import kotlinx.coroutines.flow.MutableStateFlow

object ScannerState {
    /** Set by the scanner's initialisation to the loaded scanner; the camera scans only while non-null. */
    @JvmField
    val state = MutableStateFlow<Any?>(null)
}
