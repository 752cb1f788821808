// Whether a page-processing job (handwriting removal) is running; the processing service sets
// it, page-edit screens follow it.
package app.processing

import kotlinx.coroutines.flow.MutableStateFlow

object ProcessingMonitor {
    val state = MutableStateFlow(false)
}
