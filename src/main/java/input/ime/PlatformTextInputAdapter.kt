/*
 * Connects an editable text state to the platform input method. startInput, stopInput,
 * showKeyboard, hideKeyboard and restartInputSession record state and queue an ImeRequest, and a
 * Choreographer frame callback handles the queue later, so calls made within one frame are taken
 * together. notifyStateChanged pushes each new value into every live connection, then either
 * restarts input or reports extracted text and selection to the InputMethodManager. updateState
 * stores layout and bounds in InputStateHolder under its lock for cursor-anchor reporting.
 * notifyStateChanged clears that data, so updateState must follow a state change before anchor
 * info can be rebuilt.
 */
package input.ime

import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.animation.TaskRunnable
import app.callback.ActionCallback
import app.collection.RequestQueue
import app.inputmethod.IncludedLayouts
import app.platform.PositionCalculator
import app.shape.InputMethodState
import app.textinput.toExtractedText
import app.transform.MatrixTransform
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import androidx.compose.ui.text.TextLayoutResult
import text.span.TextRange

class PlatformTextInputAdapter(
    val view: View,
    platform: PositionCalculator,
) : AdvertisingIdsContinuation {

    val inputMethodHelper = IncludedLayouts(view)
    /**
     * Created on first read without synchronization, so it should only be read from one thread.
     * notifyStateChanged goes through inputMethodHelper's own lazy manager instead.
     */
    val inputMethodManager: InputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager
    }

    /**
     * Shares inputMethodHelper with this adapter. Its layout fields are written here only while
     * holding its lock.
     */
    val inputState = InputStateHolder(platform, inputMethodHelper)
    var started = false

    var focusRect: Rect? = null
    var textFieldValue: TextFieldValue = TextFieldValue("", TextRange.EMPTY)
    var imeOptions = ImeOptions.DEFAULT
    /**
     * Both callbacks start as the shared FunctionAdapter defaults, and stopInput puts back the
     * kind 4 and 5 instances rather than kinds 2 and 3.
     */
    var onEditorAction: Lambda<*> = FunctionAdapter.transformLambda2
    var onKeyEvent: Function1<*, *> = FunctionAdapter.transformLambda3

    /**
     * Connections are held weakly, and every loop re-reads get() and skips any connection that has
     * been collected.
     */
    val connectionRefs = java.util.ArrayList<WeakReference<GestureListener>>()

    val choreographerExecutor = ChoreographerExecutor(Choreographer.getInstance())
    var pendingFrameCallback: TaskRunnable? = null
    /**
     * Holds the requests waiting for the next frame callback, created with a 16-slot array.
     */
    val requestQueue = RequestQueue(arrayOfNulls<ImeRequest>(16))

    override fun startInput(value: TextFieldValue, imeOptions: ImeOptions, onEditorAction: InputMethodState, onKeyEvent: ActionCallback) {
        started = true
        textFieldValue = value
        this.imeOptions = imeOptions
        this.onEditorAction = onEditorAction
        this.onKeyEvent = onKeyEvent
        enqueueRequest(ImeRequest.StartInput)
    }

    // Queues the request and schedules a single pass over the queue on the next frame.
    fun enqueueRequest(request: ImeRequest) {
        requestQueue.add(request)
        // Only a request that arrives while pendingFrameCallback is null schedules a TaskRunnable.
        // Later requests only join the queue until that field is null again.
        if (pendingFrameCallback == null) {
            val runnable = TaskRunnable(this, 8)
            choreographerExecutor.execute(runnable)
            pendingFrameCallback = runnable
        }
    }

    override fun notifyStateChanged(oldValue: TextFieldValue?, newValue: TextFieldValue) {
        // Compared with the stored value before it is overwritten below. It is true when either
        // the selection or the composition differs.
        val selectionChanged =
            !(TextRange.isEqual(textFieldValue.selection, newValue.selection) && textFieldValue.composition == newValue.composition)
        textFieldValue = newValue
        for (i in 0 until connectionRefs.size) {
            connectionRefs[i].get()?.state = newValue
        }

        val holder = inputState
        // The cached layout data describes the old value, so it is dropped under the holder's lock
        // until updateState fills it in again.
        synchronized(holder.lock) {
            holder.textFieldValue = null
            holder.offsetMapping = null
            holder.textLayoutResult = null
            holder.transformCallback = FunctionAdapter.transformLambda0
            holder.editorBounds = null
            holder.handwritingBounds = null
        }
        if (oldValue != newValue) {
            // Text or composition changed outside the IME: the input connection has to restart.
            if (oldValue != null && (oldValue.annotatedString.text != newValue.annotatedString.text ||
                        TextRange.isEqual(oldValue.selection, newValue.selection) && oldValue.composition != newValue.composition)
            ) {
                // For example, "abc" with selection 1..1 whose composition changes from none to
                // 0..3 restarts input, and "abc" becoming "abd" restarts whatever the selection
                // is. A null oldValue never restarts here.
                val helper = inputMethodHelper
                (helper.inputMethodManagerLazy.value as InputMethodManager).restartInput(helper.view)
                // Returning skips the per-connection extracted-text and selection updates below.
                return
            }

            for (c in 0 until connectionRefs.size) {
                val conn = connectionRefs[c].get() ?: continue
                // textFieldValue already equals newValue at this point.
                val state = textFieldValue
                val helper = inputMethodHelper

                // An inactive connection gets nothing beyond the state assignment made at the top.
                if (conn.isActive) {
                    conn.state = state
                    // Extracted text is sent only to connections that have hasExtractedText set.
                    if (conn.hasExtractedText) {
                        (helper.inputMethodManagerLazy.value as InputMethodManager).updateExtractedText(
                            helper.view,
                            conn.token,
                            state.toExtractedText(),
                        )
                    }

                    val composition = state.composition
                    // With no composition both candidate bounds are -1, which updateSelection
                    // takes as no composing region.
                    val candStart = composition?.let { TextRange.startOf(it.packedValue) } ?: -1
                    val candEnd = composition?.let { TextRange.endOf(it.packedValue) } ?: -1
                    (helper.inputMethodManagerLazy.value as InputMethodManager).updateSelection(
                        helper.view,
                        TextRange.startOf(state.selection),
                        TextRange.endOf(state.selection),
                        candStart,
                        candEnd,
                    )
                }
            }

        } else {
            // Here oldValue equals newValue, so only a difference from the previously stored
            // selection or composition is reported. The composition is read from textFieldValue,
            // which now holds newValue.
            if (selectionChanged) {
                val helper = inputMethodHelper
                (helper.inputMethodManagerLazy.value as InputMethodManager).updateSelection(
                    helper.view,
                    TextRange.startOf(newValue.selection),
                    TextRange.endOf(newValue.selection),
                    textFieldValue.composition?.let { TextRange.startOf(it.packedValue) } ?: -1,
                    textFieldValue.composition?.let { TextRange.endOf(it.packedValue) } ?: -1,
                )
            }
        }
    }

    override fun updateState(
        value: TextFieldValue,
        logContinuation: OffsetMapping,
        textLayout: TextLayoutResult,
        onImeAction: MatrixTransform,
        editorBounds: androidx.compose.ui.geometry.Rect,
        handwritingBounds: androidx.compose.ui.geometry.Rect,
    ) {
        val helper = inputState
        synchronized(helper.lock) {
            helper.textFieldValue = value
            helper.offsetMapping = logContinuation
            helper.textLayoutResult = textLayout
            helper.transformCallback = onImeAction
            helper.editorBounds = editorBounds
            helper.handwritingBounds = handwritingBounds

            // Anchor info is rebuilt at once only when monitoring is on or a request is pending.
            // Otherwise the stored values are kept for later.
            if (helper.monitorEnabled || helper.hasPendingRequest) {
                helper.updateCursorAnchorInfo()
            }
        }
    }

    override fun updateCursorRect(rect: androidx.compose.ui.geometry.Rect) {
        val composeRect = rect
        // Each edge is rounded to a whole pixel, so 10.5 becomes 11 and 10.4 becomes 10.
        focusRect = Rect(composeRect.left.roundToInt(), composeRect.top.roundToInt(), composeRect.right.roundToInt(), composeRect.bottom.roundToInt())
        // With no connection registered, the view asks to bring the rectangle on screen, and it is
        // given a copy of focusRect rather than the field itself.
        if (connectionRefs.isEmpty()) {
            focusRect?.let { rect ->
                view.requestRectangleOnScreen(Rect(rect))
            }
        }
    }

    override fun stopInput() {
        started = false

        // The callbacks revert to the shared defaults and focusRect is cleared before StopInput is
        // queued.
        onEditorAction = FunctionAdapter.transformLambda4
        onKeyEvent = FunctionAdapter.transformLambda5
        focusRect = null
        enqueueRequest(ImeRequest.StopInput)
    }

    override fun showKeyboard() {
        enqueueRequest(ImeRequest.ShowKeyboard)
    }

    override fun hideKeyboard() {
        enqueueRequest(ImeRequest.HideKeyboard)
    }

    override fun restartInputSession() {
        enqueueRequest(ImeRequest.StartInput)
    }
}
