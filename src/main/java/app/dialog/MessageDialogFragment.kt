// The app's Compose message dialog host (send-to-PC progress, checkbox confirmations): the "type" argument picks the content (PROGRESS: title, message and a progress bar fed by updateProgress/updateMessage; CHECKBOX: a checkbox whose state goes to positiveCallback; otherwise a plain message with buttons).
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MessageDialogFragment : DialogFragment() {

    /** Plain fields, not saved: after the fragment is recreated they are null and the buttons only close. */
    var positiveCallback: ((Boolean) -> Unit)? = null
    var negativeCallback: ((Boolean) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    val progressState = mutableFloatStateOf(0f)
    val textState = mutableStateOf("")

    private val mutableProgressFlow = MutableStateFlow(0f)
    private val mutableMessageFlow = MutableStateFlow("")
    val progressFlow: StateFlow<Float> = mutableProgressFlow
    val messageFlow: StateFlow<String> = mutableMessageFlow

    /** Progress from 0 (none) to 1 (done); values outside are clamped. */
    fun updateProgress(progress: Float) {
        val value = progress.coerceIn(0f, 1f)
        mutableProgressFlow.value = value
        progressState.floatValue = value
    }

    fun updateMessage(message: String) {
        mutableMessageFlow.value = message
        textState.value = message
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val args = requireArguments()
                val title = args.getString("title").orEmpty()
                when (args.getString("type")) {
                    "PROGRESS" -> DialogComposables.ProgressDialog(
                        title = title,
                        message = textState.value.ifEmpty { args.getString("message").orEmpty() },
                        progress = progressState.floatValue,
                        onDismiss = { dismiss() },
                    )
                    "CHECKBOX" -> DialogComposables.CheckboxDialog(
                        title = title,
                        message = args.getString("message").orEmpty(),
                        checkboxText = args.getString("checkboxText").orEmpty(),
                        positiveButtonText = args.getString("positiveButtonText").orEmpty(),
                        negativeButtonText = args.getString("negativeButtonText"),
                        onClickPositive = { checked -> positiveCallback?.invoke(checked); dismiss() },
                        onClickNegative = { negativeCallback?.invoke(false); dismiss() },
                        onDismiss = { dismiss() },
                    )
                    else -> DialogComposables.MessageDialog(
                        title = title,
                        message = args.getString("message"),
                        positiveButtonText = args.getString("positiveButtonText").orEmpty(),
                        negativeButtonText = args.getString("negativeButtonText"),
                        onClickPositive = { positiveCallback?.invoke(false); dismiss() },
                        onClickNegative = { negativeCallback?.invoke(false); dismiss() },
                        onDismiss = { dismiss() },
                    )
                }
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
}
