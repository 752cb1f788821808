/*
 * Produces the select-all icon for a MultiStateSwitch on demand, choosing the drawable by kind;
 * any kind above 2 yields the selecting icon.
 */
package app.camera.ui

import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.widget.MultiStateSwitch
import compat.DrawableLoader

class DrawableSupplier(private val view: MultiStateSwitch, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> DrawableLoader.getDrawable(view.context, R.drawable.ic_select_all_selected)!!
            // Only the partial-selection icon takes the view's tint color.
            1 -> DrawableLoader.getDrawable(view.context, R.drawable.ic_select_all_selected_partially)!!
                .also { it.setTint(view.tintColor) }
            2 -> DrawableLoader.getDrawable(view.context, R.drawable.ic_select_all_unselected)!!
            else -> DrawableLoader.getDrawable(view.context, R.drawable.ic_select_all_selecting)!!
        }
    }
}
