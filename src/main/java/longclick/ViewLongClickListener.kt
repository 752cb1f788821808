package longclick

import android.view.View
import app.camera.AppDatabase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.replacePage

/**
 * Long presses of the page viewer. Kind 2: the colour-tag button: pick the page's colour tag from
 * the list (a tap toggles the quick tag).
 */
class ViewLongClickListener(val dialog: ImageTextPageListDialog, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (kind != 2) return false
        val context = dialog.context ?: return false
        val page = dialog.listViewModel.currentPage() ?: return false
        val tags = ColorTag.values()
        val names = tags.map { it.name.lowercase().replaceFirstChar(Char::uppercase) }.toTypedArray<CharSequence>()
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.color_tag_pick_title)
            .setSingleChoiceItems(names, page.colorTag.ordinal) { d, which ->
                val updated = page.copy(colorTag = tags[which])
                AppDatabase.get().pageDao().update(updated)
                dialog.listViewModel.replacePage(page, updated)
                dialog.updateColorTagIcon(updated)
                d.dismiss()
            }
            .show()
        return true
    }
}
