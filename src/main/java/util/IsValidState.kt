package util

import androidx.fragment.app.Fragment

/** True while the fragment is attached to a live activity and its view can still be used. */
fun Fragment.isValidState(): Boolean {
    val activity = activity ?: return false
    return isAdded && !isDetached && !isRemoving && !activity.isFinishing && !activity.isDestroyed
}
