package custommenu

import app.storage.ActionItemConfig
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog

/**
 * The custom-menu dialog stored a new choice of actions. Kind 2: the page viewer's bar ([entry],
 * text or page mode) is drawn again.
 */
class CustomMenuCallback(
    val kind: Int,
    val dialog: ImageTextPageListDialog,
    val entry: String,
    val config: ActionItemConfig,
    val isTextMode: Boolean,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> if (dialog.isAdded) dialog.updateBottomActionBar(isTextMode)
        }
    }
}
