/*
 * Dispatches a dialog button click to one of several actions picked by kind, with first and second
 * cast to the types that action needs. Kinds 0 and 1 act on a page list fragment by changing the
 * sort order or saving handwriting removal. Kind 2 resets OCR error state on pages and shows a
 * snackbar, kind 3 forwards to a country code dialog, and kind 4 switches the app language. Every
 * other kind runs a restore task with progress UI. The caller must pair each kind with matching
 * first and second objects, because each branch casts them and a mismatch fails at click time.
 */
package app.actions2

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.backup.BundleHolder
import app.camera.AppDatabase
import app.camera.ListUtils
import app.databinding.CheckBoxBinding
import app.databinding.ImageTextPageDetailBindingBase
import app.events.HandwritingEvents
import app.export.SaveMode
import app.listeners2.DispatchingClickListener
import app.navigation.ActivityUtils
import app.restore.RestoreTask
import app.premium3.RestoreCallback2
import app.premium3.SettingsClickHandler
import app.sort.CreationSortOrder
import app.sorting.isDateOrPageNumAsc
import app.strings.StringUtils
import com.google.android.material.snackbar.Snackbar
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.`ImageTextPageDetailFragment$hideOcrErrorCode$3`
import com.valnotix.livedewarp.fragment.PageDetailFragment
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog

class DialogClickHandler(
    val kind: Int,
    val first: Any,
    val second: Any,
) : DialogInterface.OnClickListener {
    /**
     * Only kind 3 reads which. The other branches ignore which button was pressed.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                first as CreationSortOrder
                second as BookPageListFragment
                // The result is PAGE_NUM_ASC when the current order passes isDateOrPageNumAsc and
                // PAGE_NUM_DESC otherwise. The direction carries over while the sort key becomes
                // the page number.
                val sortBy = if (first.isDateOrPageNumAsc()) {
                    CreationSortOrder.PAGE_NUM_ASC
                } else {
                    CreationSortOrder.PAGE_NUM_DESC
                }
                second.viewModel.sortOrder = sortBy
                // Setting sortOrder does not refresh the list by itself, so reloadPages must
                // follow it.
                second.reloadPages()
            }

            1 -> {
                first as ArrayList<Page>
                second as BookPageListFragment
                // Two events are logged under the same name: first the batch size, then the save
                // mode with that size. With 3 selected pages, both events carry 3.
                val multiSave = HandwritingEvents.multiSave(first.size)
                Analytics.logEvent(multiSave.bundle, "handwriting_removal")

                val saveMode = SaveMode.OVERWRITE
                Analytics.logEvent(HandwritingEvents.saveAs(saveMode, first.size).bundle, "handwriting_removal")

                // The save runs before finishSelection, so the viewModel gets the list while the
                // selection is still active.
                second.viewModel.saveRemovedHandwriting(first, saveMode)
                second.finishSelection()
            }

            2 -> {
                first as CheckBoxBinding
                val fragment: PageDetailFragment = second as ImageTextPageDetailFragment
                // A checked box widens the reset to every page stored in ERROR state. An unchecked
                // box limits it to the page on screen.
                val targetPages: List<Page> = if (first.checkBox.isChecked) {
                    AppDatabase.getInstance().pageDao().getByOcrState(OcrState.ERROR)
                } else {
                    ListUtils.listOf(fragment.currentPage())
                }

                // One gesture event is logged per page, so resetting 4 pages logs 4 identical
                // events.
                targetPages.forEach { page ->
                    AppDatabase.getInstance().pageDao().updateOcrState(page.path, OcrState.READY)
                    val bundle = StringUtils.bundleOf(
                        "type", BundleHolder.CLICK.toString(),
                        "source", "hide_ocr_error_code"
                    ).apply { putString("screen", "page") }
                    Analytics.logEvent(bundle, "gesture")
                }

                // Shared flag between the undo action and the dismiss callback
                val undone = kotlin.jvm.internal.w_2()
                val root = (fragment.requireBinding() as ImageTextPageDetailBindingBase).root
                val snackbar = Snackbar.make(root, root.resources.getText(R.string.recognize_char), Snackbar.LENGTH_SHORT)
                // The snackbar action and the dismiss callback both receive the same targetPages
                // list, so each works on exactly the pages reset above.
                val action = DispatchingClickListener(11, undone, targetPages)
                snackbar.setAction(snackbar.context.getText(R.string.ok), action)
                snackbar.addCallback(`ImageTextPageDetailFragment$hideOcrErrorCode$3`(undone, targetPages))
                snackbar.show()
            }

            3 -> {
                CountryCodeDialog.a(first as CountryCodeDialog.OnCountryCodeSelectListener, second as List<*>, dialog, which)
            }

            4 -> {
                val holder = first as SettingsClickHandler
                val newLang = (second as CharSequence).toString()
                // Analytics and the stored language change only when the choice differs.
                // applyLanguage still runs even when the same value is picked again.
                if (newLang != holder.currentLanguage) {
                    Analytics.firebaseAnalytics.logEvent("change_language", Bundle().apply {
                        putString("from", holder.currentLanguage)
                        putString("to", newLang)
                    })
                    holder.currentLanguage = newLang
                }
                // "system" becomes null for applyLanguage. Any other string is passed on
                // unchanged.
                when (newLang) {
                    "system" -> holder.applyLanguage(null)
                    else -> holder.applyLanguage(newLang)
                }
            }

            else -> {
                // This branch is reached for kind 5 and for any other value not listed above,
                // including negative ones.
                first as AppCompatActivity
                second as Map<*, *>
                ActivityUtils.runWithProgress(first, first.getString(R.string.cancel), RestoreTask(second, null, 23), RestoreCallback2(first, 3))
            }
        }
    }
}
