package dialog

import androidx.appcompat.app.AppCompatActivity
import app.camera.getLabelRes
import app.dialog2.ThemedDialogBuilder
import app.model.ColorTagEvent
import app.prefs.AppPrefs
import app.storage.ActionItemConfig
import com.valnotix.livedewarp.R
import common.ActionViewType

// Lets the user choose which actions the library's bottom bar shows: every action of the screen's
// configuration, checked when shown now. The choice is stored (in the configuration's order), then
// onChanged runs; onDismiss runs however the dialog closes.
object CustomMenuDialog {
    fun show(
        activity: AppCompatActivity,
        actions: List<*>,
        config: ActionItemConfig,
        onChanged: () -> Unit,
        onDismiss: () -> Unit,
        entry: String,
    ) {
        @Suppress("UNCHECKED_CAST")
        val all = config.allActions as List<ColorTagEvent>
        val checked = BooleanArray(all.size) { all[it] in actions }
        val labels = all.map { activity.getString(it.getLabelRes()) }.toTypedArray<CharSequence>()
        ThemedDialogBuilder(activity)
            .setTitle(R.string.custom_menu_title)
            .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val chosen = all.filterIndexed { index, _ -> checked[index] }
                AppPrefs.putStringList(AppPrefs.getActionItemsKey(viewTypeOf(entry)), chosen)
                onChanged()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    /** Which screen's bar [entry] names ("ImageTextPageListDialog.text", "BookPageListFragment", ...). */
    fun viewTypeOf(entry: String): ActionViewType = when {
        entry.endsWith(".text") -> ActionViewType.TEXT_VIEW
        entry.endsWith(".page") -> ActionViewType.IMAGE_VIEW
        entry.startsWith("BookPageList") -> ActionViewType.FOLDER_VIEW
        else -> ActionViewType.LIBRARY_VIEW
    }
}
