package ui

import androidx.fragment.app.Fragment

object FragmentListeners {
    /** The nearest parent fragment, else the activity, that is a [type]; null when none is. */
    @JvmStatic
    fun <T> find(fragment: Fragment, type: Class<T>): T? {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (type.isInstance(parent)) return type.cast(parent)
            parent = parent.parentFragment
        }
        val activity = fragment.activity
        return if (type.isInstance(activity)) type.cast(activity) else null
    }
}
