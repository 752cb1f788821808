// The program's part of the R8-merged app/actions2/DialogClickHandler.kt (which stays in the tree
// out of the build: kinds 0, 1 drive members of another version of the folder page list, kind 3 is
// the channel-plugin country-code dialog, and the default branch (merge a restored backup) is only
// reached from RestoreCallback2 kind 0, which nothing builds). Built: kind 2 (the page viewer's
// "hide OCR error" dialog, ImageTextPageDetailBinding) and kind 4 (the settings language dialog,
// SettingsClickHandler). Same class name and package.
package app.actions2

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import app.camera.AppDatabase
import app.databinding.CheckBoxBinding
import app.listeners2.DispatchingClickListener
import app.premium3.SettingsClickHandler
import com.google.android.material.snackbar.Snackbar
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.system.Analytics
import kotlin.jvm.internal.Ref

/**
 * first and second are cast according to kind, so passing the wrong types for a kind throws
 * ClassCastException when the button is clicked.
 */
class DialogClickHandler(
    val kind: Int,
    val first: Any,
    val second: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> {
                first as CheckBoxBinding
                val fragment = second as ImageTextPageDetailFragment
                // When checked, the target is every page in the ERROR OCR state returned by the
                // DAO, with no book filter. Otherwise it is only the page on screen.
                val pageDao = AppDatabase.getInstance().pageDao()
                val targetPages: List<Page> = if (first.checkBox.isChecked) {
                    pageDao.getPagesByOcrState(OcrState.ERROR)
                } else {
                    listOf(fragment.page)
                }

                targetPages.forEach { page ->
                    pageDao.updateOcrState(page.path, OcrState.READY)
                    val bundle = bundleOf("type" to "CLICK", "source" to "hide_ocr_error_code")
                        .apply { putString("screen", "page") }
                    Analytics.logEvent(bundle, "gesture")
                }

                // Shared flag between the undo action and the dismiss callback: undo
                // (DispatchingClickListener kind 11) sets it and puts the pages back to ERROR.
                val undone = Ref.BooleanRef()
                val root = fragment.requireBinding().root
                val snackbar = Snackbar.make(root, root.resources.getText(R.string.recognize_char), Snackbar.LENGTH_SHORT)
                val action = DispatchingClickListener(11, undone, targetPages)
                snackbar.setAction(snackbar.context.getText(R.string.ok), action)
                snackbar.show()
            }

            4 -> {
                val holder = first as SettingsClickHandler
                val newLang = (second as CharSequence).toString()
                // The event is logged and the stored value changes only on an actual change, but
                // the language is applied on every click.
                if (newLang != holder.currentLanguage) {
                    Analytics.logEvent(Bundle().apply {
                        putString("from", holder.currentLanguage)
                        putString("to", newLang)
                    }, "change_language")
                    holder.currentLanguage = newLang
                }
                // "system" is passed as null to applyLanguage.
                when (newLang) {
                    "system" -> holder.applyLanguage(null)
                    else -> holder.applyLanguage(newLang)
                }
            }

            else -> throw IllegalArgumentException("DialogClickHandler kind $kind is not built")
        }
    }
}
