/*
 * Builds the content lambda for an animated step switcher: step 0 shows the intro, 1 shows
 * loading, 2 shows the two-field code input, and any other step shows an empty scrolling column.
 */
package app.compose2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.CodeInputStep
import ui.IntroStep
import ui.LoadingStep

fun TransferStateContent(
    focusState: MutableIntState,
    firstTextState: MutableState<String>,
    secondTextState: MutableState<String>
): @Composable AnimatedContentScope.(Int) -> Unit = { intValue ->
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    ) {
        when (intValue) {
            0 -> IntroStep()
            1 -> LoadingStep()
            2 -> {
                // Reading the states here makes this step recompose when either text changes.
                val firstText = firstTextState.value
                val secondText = secondTextState.value
                // remember keeps one handler per field across recompositions; the first field's
                // handler moves focus to 1, the second's to 2.
                val onFirstTextChange = remember { ImeActionTextHandler(focusState, firstTextState, 0) }
                val onSecondTextChange = remember { ImeActionTextHandler(focusState, secondTextState, 1) }
                CodeInputStep(focusState, firstText, secondText, onFirstTextChange, onSecondTextChange)
            }
        }
    }
}
