// The holder OcrRepository keeps its free monthly quota ticket in: the current item (or null) and the
// same as a list of zero or one items.
package app.state

import app.ocr.OcrItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MutableStateFlowHolder {
    lateinit var state: MutableStateFlow<OcrItem?>
    lateinit var items: StateFlow<List<OcrItem>>
}
