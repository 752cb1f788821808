/*
 * Hosts a Compose message dialog inside a DialogFragment. Title, message and button texts come
 * from the fragment arguments, and the buttons call callbacks that callers assign after
 * construction. Any dismissal of the fragment then reaches dismissCallback through onDismiss.
 */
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

/**
 * Dialog fragment whose content is rendered with Compose.
 */
class ComposeDialogFragment : DialogFragment() {
    
    /**
     * This fragment always passes false to both button callbacks.
     */
    var positiveCallback: ((Boolean) -> Unit)? = null
    var negativeCallback: ((Boolean) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    
    // State for dialog content
    val progressState = mutableFloatStateOf(0f)
    val textState = mutableStateOf("")

    private val _progressFlow = MutableStateFlow(0f)
    private val _textFlow = MutableStateFlow("")
    val progressFlow: StateFlow<Float> = _progressFlow
    val textFlow: StateFlow<String> = _textFlow

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        // Create a pure Compose view
        return ComposeView(context).apply {
            setContent {
                // requireArguments throws if no Bundle was set before the view is created. A
                // missing title or positive text becomes an empty string, while an absent message
                // or negative text stays null and hides that part.
                val args = requireArguments()
                // A Compose dismiss request, such as a back press or outside tap, is routed to the
                // fragment's own dismiss.
                DialogComposables.MessageDialog(
                    title = args.getString("title").orEmpty(),
                    message = args.getString("message"),
                    positiveButtonText = args.getString("positiveButtonText").orEmpty(),
                    negativeButtonText = args.getString("negativeButtonText"),
                    onClickPositive = { positiveCallback?.invoke(false) },
                    onClickNegative = { negativeCallback?.invoke(false) },
                    onDismiss = { dismiss() }
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback fires after the superclass handling, on every dismissal path, including
        // button callbacks that call dismiss.
        super.onDismiss(dialog)
        // Call the dismiss callback if it exists
        dismissCallback?.invoke()
    }
}
