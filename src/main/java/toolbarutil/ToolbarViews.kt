package toolbarutil

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar

object ToolbarViews {
    /** The first action item shown in [toolbar]'s menu, or null. */
    @JvmStatic
    fun findActionMenuItemView(toolbar: Toolbar): ActionMenuItemView? = find(toolbar)

    private fun find(view: View): ActionMenuItemView? {
        if (view is ActionMenuItemView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
