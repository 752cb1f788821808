// Fixed parts of the "done" screen (TextFieldType.DoneScreen): the label of its button.
package donescreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valnotix.livedewarp.R

object DoneScreenParts {
    @JvmField
    val doneButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.done)) }
}
