// The app's part of TaskRunnable.kt, which stays out of the build (its other task ids are library
// code the shrinker merged in: EmojiCompat font loading, SideSheetBehavior settling, CameraX
// interop completers, the chat SDK's YouTube seek bar, Material end icons, text-input queues);
// same class name, so callers are unchanged. Kept: 20 (the floating shutter's auto-hide) and 26
// (select the text of a dialog's input field and show the keyboard).
package app.animation

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.camera.ui.ShutterView

/** The view whose hiding is delayed: the floating shutter. */
private typealias DelayedAnimationView = ShutterView

/** The runnable the view has posted (its auto-hide). */
private val DelayedAnimationView.pendingRunnable: Runnable
    get() = hideRunnable

/** The animation that hides the view. */
private val DelayedAnimationView.animator: android.animation.ValueAnimator
    get() = hideAnimator

/** Shows the soft keyboard for [editText] after focusing it. */
private object AppUtils2 {
    fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * taskId picks the action to run on target. Each branch casts target to its own type, so a
 * mismatched pair throws ClassCastException when run.
 */
class TaskRunnable(
    private val target: Any?,
    private val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            20 -> {
                val animatedView = target as DelayedAnimationView
                // Removes the pending runnable so the animator is not started a second time.
                animatedView.removeCallbacks(animatedView.pendingRunnable)
                animatedView.animator.start()
            }
            26 -> {
                val editText = target as EditText
                editText.selectAll()
                AppUtils2.showKeyboard(editText)
            }
            else -> throw IllegalStateException("TaskRunnable task $taskId is not part of this build")
        }
    }
}
