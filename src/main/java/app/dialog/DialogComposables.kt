package app.dialog

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import app.components.DialogButtons
import app.dialog.DialogColors as Colors
import app.style.TextStyles as HeaderTextStyles
import app.style.TextStyles
import app.theme.ButtonStyles

/**
 * Compose dialog composables for displaying dialogs with custom content.
 */
object DialogComposables {
    /**
     * Show a destructive action dialog (delete, remove, etc.).
     *
     * The dialog is hosted in a [ComposeDialogFragment].
     *
     * @param fragmentActivity The activity context
     * @param title Dialog title
     * @param message Dialog message
     * @param positiveButtonText Destructive action button text
     * @param negativeButtonText Cancel button text
     * @param onPositive Callback when destructive action is confirmed
     * @param onNegative Callback when dialog is cancelled
     */
    fun showDestructiveDialog(
        fragmentActivity: FragmentActivity,
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        onPositive: (Boolean) -> Unit,
        onNegative: (Boolean) -> Unit
    ) {
        // Create and configure the dialog fragment
        val composeDialog = ComposeDialogFragment().apply {
            // Only these arguments are kept in the fragment's saved state; the callbacks below are
            // plain fields, so a fragment the FragmentManager recreates has null callbacks.
            arguments = Bundle().apply {
                putString("type", "DESTRUCTIVE")
                putString("title", title)
                putString("message", message)
                putString("checkboxText", null)
                putString("positiveButtonText", positiveButtonText)
                putString("negativeButtonText", negativeButtonText)
            }
            
            // Set up callbacks
            this.positiveCallback = { checked ->
                onPositive(checked)
                dismiss()
            }
            
            // The fragment always passes false here because it has no checkbox, so onPositive and
            // onNegative both get false. Each button runs the caller's callback first and then
            // dismisses.
            this.negativeCallback = { checked ->
                onNegative(checked)
                dismiss()
            }
            
            // A no-op, so back press or an outside tap closes the dialog without calling
            // onPositive or onNegative.
            this.dismissCallback = {}
        }
        
        // show() commits the transaction asynchronously, so the fragment is not yet attached when
        // this returns.
        composeDialog.show(fragmentActivity.supportFragmentManager, "ComposeDialog")
    }
    
    /**
     * Show a dialog with optional custom content between the message and the buttons.
     *
     * @param isOpen Whether the dialog is visible
     * @param title Dialog title
     * @param message Optional dialog message
     * @param content Optional custom composable content
     * @param positiveButtonText Text for the positive button
     * @param negativeButtonText Text for the negative button (null to hide)
     * @param onClickPositive Callback when positive button is clicked
     * @param onClickNegative Callback when negative button is clicked (null to hide)
     * @param onDismiss Callback when dialog is dismissed
     */
    @Composable
    fun DialogWithContent(
        isOpen: Boolean,
        title: String,
        message: String? = null,
        content: (@Composable () -> Unit)? = null,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        onClickPositive: () -> Unit,
        onClickNegative: (() -> Unit)? = null,
        onDismiss: () -> Unit = {}
    ) {
        // Returning early drops the Dialog from composition, which removes its window. Callers
        // close it by passing false.
        if (!isOpen) return

        // The Dialog does not hide itself on back press or an outside tap. onDismiss must set
        // isOpen to false for it to close.
        Dialog(onDismissRequest = onDismiss) {
            Surface {
                Column(modifier = Modifier.padding(24.dp)) {
                    // emphasizePositive is left at false, so the positive button uses the default
                    // colors.
                    ConfirmationDialogContent(
                        title = title,
                        message = message,
                        positiveButtonText = positiveButtonText,
                        negativeButtonText = negativeButtonText,
                        onClickPositive = onClickPositive,
                        onClickNegative = onClickNegative,
                        content = content
                    )
                }
            }
        }
    }

    /**
     * Title, message, custom content and buttons shared by the dialogs.
     */
    @Composable
    private fun ConfirmationDialogContent(
        title: String,
        message: String?,
        positiveButtonText: String,
        negativeButtonText: String?,
        onClickPositive: () -> Unit,
        onClickNegative: (() -> Unit)?,
        content: (@Composable () -> Unit)? = null,
        emphasizePositive: Boolean = false,
    ) {
        // Title
        Text(
            text = title,
            modifier = Modifier.padding(top = 8.dp),
            color = Colors.shade23,
            textAlign = TextAlign.Start,
            style = HeaderTextStyles.headline
        )

        // Message
        if (!message.isNullOrEmpty()) {
            // A null or empty message skips the Text and its 24dp top gap, so custom content then
            // follows the title directly.
            Text(
                text = message,
                modifier = Modifier.padding(top = 24.dp),
                color = Colors.shade23,
                textAlign = TextAlign.Start,
                style = TextStyles.body
            )
        }

        // Custom content
        content?.invoke()

        // Buttons
        Column(modifier = Modifier.padding(top = 24.dp)) {
            // Every caller in this object omits emphasizePositive, so only the default-colors
            // branch runs.
            val positiveColors = if (emphasizePositive) {
                ButtonStyles.primary
            } else {
                ButtonStyles.defaultColors()
            }
            val positiveTextColor = if (emphasizePositive) {
                Colors.buttonText
            } else {
                Colors.buttonText
            }

            // Positive button
            DialogButtons.ClickableButton(
                modifier = Modifier.padding(0.dp).fillMaxWidth(),
                onClick = onClickPositive,
                colors = positiveColors
            ) {
                Text(text = positiveButtonText, color = positiveTextColor)
            }

            // Negative button (optional)
            if (onClickNegative != null && negativeButtonText != null) {
                // The negative button appears only when both its text and its callback are
                // non-null. If either is null, the button and its spacer are omitted.
                Spacer(Modifier.height(8.dp))
                DialogButtons.ClickableButton(
                    modifier = Modifier.padding(0.dp).fillMaxWidth(),
                    onClick = onClickNegative,
                    colors = ButtonStyles.secondaryColors()
                ) {
                    // No color is given here, so the text takes the default color from the
                    // button's content.
                    Text(text = negativeButtonText)
                }
            }
        }
    }

    /**
     * Simple confirmation dialog (OK/Cancel style)
     *
     * @param title Dialog title
     * @param message Dialog message
     * @param positiveButtonText Text for positive button
     * @param negativeButtonText Text for negative button (null to hide)
     * @param onClickPositive Callback when positive button clicked
     * @param onClickNegative Callback when negative button clicked (null to hide)
     * @param onDismiss Callback when dialog is dismissed
     */
    @Composable
    fun MessageDialog(
        title: String,
        message: String?,
        positiveButtonText: String,
        negativeButtonText: String?,
        onClickPositive: () -> Unit,
        onClickNegative: (() -> Unit)?,
        onDismiss: () -> Unit
    ) {
        // There is no isOpen flag. The dialog shows whenever this is composed, so the caller hides
        // it by not composing it.
        Dialog(onDismissRequest = onDismiss) {
            Surface {
                Column(modifier = Modifier.padding(24.dp)) {
                    // No custom content is passed, so the buttons sit 24dp below the message, or
                    // below the title when there is no message.
                    ConfirmationDialogContent(
                        title = title,
                        message = message,
                        positiveButtonText = positiveButtonText,
                        negativeButtonText = negativeButtonText,
                        onClickPositive = onClickPositive,
                        onClickNegative = onClickNegative
                    )
                }
            }
        }
    }

    /**
     * Dialog showing a progress value that cannot be dismissed by back press or outside click.
     *
     * @param title Dialog title
     * @param message Dialog message
     * @param progress Current progress
     * @param onDismiss Callback when dialog is dismissed
     */
    @Composable
    fun ProgressDialog(
        title: String,
        message: String,
        progress: Float,
        onDismiss: () -> Unit
    ) {
        // With back and outside dismissal off, onDismissRequest is not fired by either gesture,
        // and the caller must remove the dialog. usePlatformDefaultWidth = false stops the window
        // from taking the platform's default dialog width.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Surface {
                Column(modifier = Modifier.padding(24.dp)) {
                    Text(text = title, style = HeaderTextStyles.headline)
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 24.dp),
                        style = TextStyles.body
                    )
                    // The lambda reads progress when the indicator is drawn. 0f is empty and 1f is
                    // full, so 0.25f fills a quarter of the width.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp)
                    )
                }
            }
        }
    }

    /**
     * Dialog with checkbox option
     *
     * @param title Dialog title
     * @param message Dialog message
     * @param checkboxText Text for the checkbox
     * @param positiveButtonText Text for positive button
     * @param negativeButtonText Text for negative button (optional)
     * @param onClickPositive Callback when positive button clicked, receives the checkbox state
     * @param onClickNegative Callback when negative button clicked (optional)
     * @param onDismiss Callback when dialog is dismissed
     */
    @Composable
    fun CheckboxDialog(
        title: String,
        message: String,
        checkboxText: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        onClickPositive: (checkboxState: Boolean) -> Unit,
        onClickNegative: (() -> Unit)? = null,
        onDismiss: () -> Unit = {}
    ) {
        // Checkbox state
        val checkboxState = remember { mutableStateOf(false) }

        // The remember above keeps the checkbox state across recompositions but not after this
        // leaves composition. Reopening starts it unchecked again.
        Dialog(onDismissRequest = onDismiss) {
            Surface {
                Column(modifier = Modifier.padding(24.dp)) {
                    // The checkbox value is read when the positive button is clicked. The negative
                    // callback gets no checkbox state.
                    ConfirmationDialogContent(
                        title = title,
                        message = message,
                        positiveButtonText = positiveButtonText,
                        negativeButtonText = negativeButtonText,
                        onClickPositive = { onClickPositive(checkboxState.value) },
                        onClickNegative = onClickNegative,
                        content = {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Only the box toggles the state. The label next to it has no
                                // click handler.
                                Checkbox(
                                    checked = checkboxState.value,
                                    onCheckedChange = { checkboxState.value = it }
                                )
                                Text(text = checkboxText)
                            }
                        }
                    )
                }
            }
        }
    }
}
