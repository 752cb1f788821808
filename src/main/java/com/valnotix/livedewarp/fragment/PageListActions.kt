package com.valnotix.livedewarp.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.actions2.PageListAction
import app.actions3.ActionDialogUtils
import app.bookshelf.BookshelfViewModel
import app.camera.AppDatabase
import app.camera.WidgetUtils
import app.export.SaveMode
import app.model.ColorTagEvent
import app.storage.ActionItemDefaults
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.ExportActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.activity.ExportZipActivity
import app.export.ExportOption
import com.valnotix.livedewarp.data.PageAction
import com.valnotix.livedewarp.data.TxtExportOption
import com.valnotix.livedewarp.data.ZipExportOption
import com.valnotix.livedewarp.event.EventExport
import analytics.ExportScreen
import folder.ForwardedTask
import input.ime.AndroidUtils
import kotlinx.coroutines.launch

// The folder's bottom-bar actions (BookPageListFragment.onColorTagEvent) and the tasks the library
// forwards to a folder (KEY_FORWARDED_TASK: export its pages, pick pages).

/** The actions of the folder's bottom bar: the first four and "more", then the rest. */
internal fun BookPageListFragment.folderBarActions(): Pair<ArrayList<ColorTagEvent>, List<ColorTagEvent>> {
    @Suppress("UNCHECKED_CAST")
    val actions = (ActionItemDefaults.getFolderViewActions() as List<*>).filterIsInstance<ColorTagEvent>()
    return ArrayList(actions.take(4) + ColorTagEvent.ACTION_MORE) to actions.drop(4)
}

/** The selected pages, in list order (all pages when none is selected and [allWhenNone]). */
internal fun BookPageListFragment.selectedPagesInOrder(allWhenNone: Boolean = false): ArrayList<Page> {
    val all = viewModel.itemsValue
    val selected = all.filter { viewModel.isSelected(it) }
    return ArrayList(if (selected.isEmpty() && allWhenNone) all else selected)
}

/**
 * Starts the export of [pages] as [task] (PDF, TXT or ZIP) from [screen]; with [share] the file is
 * shared once made (the folder's share sheet).
 */
internal fun BookPageListFragment.exportPages(
    task: ForwardedTask,
    pages: List<Page>,
    screen: ExportScreen = ExportScreen.PAGE,
    share: Boolean = false,
) {
    if (pages.isEmpty()) return
    val context = requireContext()
    val name = book.title
    when (task) {
        ForwardedTask.PDF_EXPORT ->
            startActivity(ExportPdfPrepareActivity.createIntent(context, pages, name, screen, share))
        ForwardedTask.TXT_EXPORT ->
            startActivity(exportIntent(context, ExportTxtActivity::class.java, TxtExportOption(pages, name), screen, share))
        ForwardedTask.ZIP_EXPORT ->
            startActivity(exportIntent(context, ExportZipActivity::class.java, ZipExportOption(pages, name), screen, share))
        else -> return
    }
}

private fun exportIntent(context: Context, activity: Class<*>, option: ExportOption, screen: ExportScreen, share: Boolean): Intent {
    val intent = Intent(context, activity)
    WidgetUtils.saveOptionToIntent(intent, option)
    intent.putExtra(ExportActivity.KEY_EVENT, EventExport(screen))
    intent.putExtra(ExportActivity.KEY_IS_SHARE, share)
    return intent
}

/** Runs a task the library forwarded to this folder; the library hears "KEY_RESULT_REQ" when done. */
internal fun BookPageListFragment.runForwardedTask(task: ForwardedTask) {
    when (task) {
        ForwardedTask.PDF_EXPORT, ForwardedTask.TXT_EXPORT, ForwardedTask.ZIP_EXPORT ->
            exportPages(task, selectedPagesInOrder(allWhenNone = true))
        ForwardedTask.PICK_SINGLE, ForwardedTask.PICK_MULTIPLE -> {
            val result = Bundle()
            result.putParcelableArrayList("KEY_PAGES", selectedPagesInOrder())
            parentFragmentManager.setFragmentResult("KEY_RESULT_PAGES", result)
        }
    }
    parentFragmentManager.setFragmentResult("KEY_RESULT_REQ", Bundle())
}

/** A bottom-bar action was tapped (FragmentFunction kind 18). */
fun BookPageListFragment.onColorTagEvent(action: ColorTagEvent) {
    val context = context ?: return
    val pages = selectedPagesInOrder()
    when (action) {
        ColorTagEvent.ACTION_IMPORT -> ActionDialogUtils.showPremiumGuide(book, requireActivity(), PageListAction(4, this))
        ColorTagEvent.ACTION_EXPORT_PDF -> exportPages(ForwardedTask.PDF_EXPORT, pages)
        ColorTagEvent.ACTION_EXPORT_TXT -> exportPages(ForwardedTask.TXT_EXPORT, pages)
        ColorTagEvent.ACTION_EXPORT_ZIP -> exportPages(ForwardedTask.ZIP_EXPORT, pages)
        ColorTagEvent.ACTION_SHARE -> sharedialog.ShareDialog().show(childFragmentManager, null)
        ColorTagEvent.ACTION_DELETE -> if (pages.isNotEmpty()) {
            AlertDialog.Builder(context)
                .setMessage(R.string.delete_pages_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _, _ ->
                    confirmDeletePages(this)
                    onMenuActionDone()
                }
                .show()
        }
        ColorTagEvent.ACTION_MOVE -> if (pages.isNotEmpty()) {
            FolderPickerDialog.show(
                childFragmentManager,
                getString(R.string.folder_picker_select_title),
                getString(R.string.bottom_action_move),
                book,
                null,
            ) { _, target ->
                if (target == null) return@show
                AndroidUtils.runWithProgress(
                    requireActivity(),
                    getString(R.string.progress_processing),
                    { pages.forEach { movePageToFolder(it, target) } },
                    { onMenuActionDone(); refresh() },
                )
            }
        }
        ColorTagEvent.ACTION_ROTATE_LEFT -> lifecycleScope.launch { rotatePagesLeft(); onMenuActionDone() }
        ColorTagEvent.ACTION_ROTATE_RIGHT -> lifecycleScope.launch { rotatePagesRight(); onMenuActionDone() }
        ColorTagEvent.ACTION_SET_AS_COVER -> pages.firstOrNull()?.let { page ->
            book.cover = page.path
            AppDatabase.get().bookDao().updateBook(book)
            onMenuActionDone()
        }
        ColorTagEvent.ACTION_COPY_ALL -> {
            val text = pages.joinToString("\n\n") { OcrTextFiles.readText(it) }
            val clipboard = context.getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText(book.title, text))
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        }
        ColorTagEvent.ACTION_HANDWRITING_REMOVAL -> if (pages.isNotEmpty()) {
            BookshelfViewModel.requestHandwritingRemoval(pages, SaveMode.SAVE_AS_NEW)
            onMenuActionDone()
        }
        // OCR, gallery and crop as the page viewer has them, for the selected pages.
        ColorTagEvent.ACTION_OCR -> if (pages.isNotEmpty()) {
            common.OcrRequester.getInstance().request(requireActivity(), pages, "ocr", "folder") { onMenuActionDone() }
        }
        ColorTagEvent.ACTION_SAVE_TO_GALLERY -> if (pages.isNotEmpty()) {
            gallery.GallerySaver(requireActivity(), pages).save()
            onMenuActionDone()
        }
        ColorTagEvent.ACTION_CROP -> pages.firstOrNull()?.let { page ->
            cropPage(page)
            onMenuActionDone()
        }
        ColorTagEvent.ACTION_RENAME -> onOptionsRenameFolder()
        ColorTagEvent.ACTION_MORE -> Unit
        else -> Toast.makeText(context, R.string.action_not_available, Toast.LENGTH_SHORT).show()
    }
}

/** Shows the folder's bottom bar in [composeView] once; it follows the selection. */
internal fun BookPageListFragment.initBottomActionBar(composeView: androidx.compose.ui.platform.ComposeView) {
    val (actions, more) = folderBarActions()
    composeView.setContent {
        BottomActionBarContent(this, actions, more).invoke(androidx.compose.runtime.currentComposer, 0)
    }
}

/** True while pages are being selected. */
internal val BookPageListFragment.isSelecting: Boolean
    get() = viewModel.actionModeValue != PageAction.NONE
