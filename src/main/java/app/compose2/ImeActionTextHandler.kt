/*
 * Callback for one of two code fields: it stores short values and moves focus to index 1 for kind
 * 0, or to 2 for any other kind.
 */
package app.compose2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ImeActionTextHandler(
    val focusState: MutableIntState,
    val textState: MutableState<String>,
    val kind: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                // A five-character value is dropped, but focus still moves.
                if (value.length <= 4) {
                    textState.value = value
                }
                focusState.intValue = 1
            }
            else -> {
                if (value.length <= 4) {
                    textState.value = value
                }
                focusState.intValue = 2
            }
        }
    }
}
