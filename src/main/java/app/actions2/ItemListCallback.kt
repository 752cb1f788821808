/*
 * Reacts to two observed values of an ItemListDialog: with code 0 a Boolean slides the toolbar,
 * otherwise a list refreshes the adapter and reselects the current item.
 */
package app.actions2

import app.auth.view.ViewVisibilityAnimator
import app.common.TextSpanUtils
import com.valnotix.livedewarp.fragment.ItemListDialog

class ItemListCallback(private val dialog: ItemListDialog, private val code: Int) : (Any?) -> Any? {

    override fun invoke(empty: Any?): Any? {
        when (code) {
            0 -> {
                empty as Boolean
                if (empty) {
                    // true shifts the toolbar by -56 times the screen density, e.g. -168 at
                    // density 3; false restores offset 0.
                    ViewVisibilityAnimator.slideToolbar(dialog.toolbar(), -56 * TextSpanUtils.density)
                } else {
                    ViewVisibilityAnimator.slideToolbar(dialog.toolbar(), 0f)
                }
            }
            else -> {
                empty as List<*>
                dialog.adapter().notifyDataSetChanged()
                if (empty.isNotEmpty()) {
                    dialog.pageSelector().selectPosition(dialog.itemViewModel().currentPosition(), false)
                }
            }
        }
        return Unit
    }
}
