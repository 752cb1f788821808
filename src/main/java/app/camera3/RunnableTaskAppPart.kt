// The app's part of RunnableTask.kt, which stays out of the build (its other kinds are library
// code the shrinker merged in: CameraX camera2 internals, Firebase Messaging, the chat SDK's
// YouTube bridge, Firestore, Compose, or camera-screen steps of an older CameraActivity (15-17)
// that nothing constructs); same class name, so callers are unchanged. Kept: kind 26 (the translate
// finder's text areas found on screen, SuggestionScanTask: they become TranslateFinder.highlightRects).
package app.camera3

import app.translate.SuggestionScanTask
import android.graphics.Rect
import com.valnotix.elvedex.translate.TranslateFinder

/**
 * Runs one of several small deferred tasks; [kind] picks the task, [target] and [argument]
 * are the values it works on.
 */
class RunnableTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
    Runnable {
    /**
     * Each branch casts target and argument to the types its kind expects. A mismatch throws
     * ClassCastException, and a null value passed where `!!` is applied throws
     * NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            26 -> (target as SuggestionScanTask?)!!.let { suggestionScanTask ->
                (argument as ArrayList<Rect>?).let { arrayList ->
                    val translateFinder = suggestionScanTask.target as TranslateFinder
                    // A null list is accepted. invalidate() redraws the view with the new results.
                    translateFinder.highlightRects = arrayList
                    translateFinder.invalidate()
                }
            }
            else -> throw IllegalStateException("RunnableTask kind $kind is not part of this build")
        }
    }
}
