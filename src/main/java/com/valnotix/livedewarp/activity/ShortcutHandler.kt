/*
 * Handles the buttons of the camera's shortcut panel, which acts on the pages the view model has
 * grouped for the shortcut. Most handlers run their action (PDF export, share link, opening the
 * library or a reset), dismiss the panel and record analytics. logEventShortcut adds an event with
 * the shortcut page count and the button that was used. Page ids are resolved through the page
 * repository, and ids with no stored page are skipped. Actions that need the current book do
 * nothing at all when the activity has none.
 */
package com.valnotix.livedewarp.activity

import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.listeners2.CameraCallback
import listeners.ResultCallback
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventShortcut
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import dialog.AlertDialogBuilder
import callbacks.NoOpAction
import analytics.ExportScreen
import launcher.IntentContract
import share.ShareHelper
import shortcut.ShortcutListener

class ShortcutHandler(private val activity: CameraActivity) : ShortcutListener {

    /**
     * The count is read at the moment of logging; onResetClick logs after resetShortcut has run,
     * so its count is read after the reset.
     */
    fun logEventShortcut(sourceType: EventShortcut.SourceType) {
        val count = activity.cameraViewModel.shortcutPageCount()
        val param = Bundle()
        param.putInt("count", count)
        param.putString("source", sourceType.toString())
        EventLogger.logEvent(param, "shortcut")
    }

    /**
     * With no current book nothing happens: no export, no dismissal and no analytics.
     */
    override fun onPdfExportClick() {
        activity.currentBook?.let {
            // Ids whose page is missing are dropped, so the export can hold fewer pages than there
            // are ids.
            val pages = mutableListOf<Page>()
            activity.cameraViewModel.shortcutPageIds().forEach { imageId ->
                val page = activity.pageRepository.getPage(imageId)
                if (page != null) {
                    pages.add(page)
                }
            }

            // The contract carries the prepared export intent, is registered under the key
            // shortcut_pdf on each click and is launched straight away.
            activity.activityResultRegistry.register(
                "shortcut_pdf",
                IntentContract(
                    ExportPdfPrepareActivity.createIntent(activity, pages, it.title, ExportScreen.CAMERA, false),
                    CameraCallback(activity, 21),
                    NoOpAction(7)
                ),
                ResultCallback(1)
            ).launch(Unit)

            // Dismissal and tracking happen right after the launch, not when the export ends.
            activity.dismissShortcut()
            Analytics.track(AnalyticsEvent.EXPORT_PDF)
            logEventShortcut(EventShortcut.SourceType.PDF_EXPORT)
        }
    }

    override fun onOpen() {
        logEventShortcut(EventShortcut.SourceType.OPEN)
        activity.dismissShortcut()
        Analytics.trackWithParams(AnalyticsEvent.SHORTCUT)
    }

    override fun onShareLinkClick() {
        val pageCount = activity.cameraViewModel.shortcutPageIds().size
        // The limit checks raw ids, before missing pages are dropped: 100 ids pass, while 101 show
        // an error dialog and log page_count_limit instead of sharing.
        if (pageCount > 100) {
            val dialog = AlertDialogBuilder(activity)
                .setTitle(2132018930)
                .setMessage(2132018929)
                .setPositiveButton(2132018313, null)

            dialog.show()

            EventLogger.logEvent(bundleOf("action" to "error", "error_desc" to "page_count_limit"), "sharelink")
        } else {
            // Without a book this returns early and skips dismissal and analytics; the over-limit
            // path still dismisses and tracks.
            val book = activity.currentBook ?: return
            val pages = mutableListOf<Page>()
            activity.cameraViewModel.shortcutPageIds().forEach { imageId ->
                val page = activity.pageRepository.getPage(imageId)
                if (page != null) {
                    pages.add(page)
                }
            }
            ShareHelper.shareLink(activity, ShareTrigger.SHORTCUT, book.title, pages)
        }
        // Both the over-limit error and a finished share reach these steps.
        activity.dismissShortcut()
        Analytics.trackWithParams(AnalyticsEvent.SHARE_SELECT_SHARE_LINK, "source" to "camera")
        logEventShortcut(EventShortcut.SourceType.SHARE_LINK)
    }

    override fun onFolderClick() {
        activity.currentBook?.let { book ->
            val selectedPageIds = activity.cameraViewModel.shortcutPageIds().toTypedArray()
            val intent = Intent(activity, LibraryActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("KEY_BOOK", book)
            bundle.putStringArray("KEY_SELECTED", selectedPageIds)
            intent.putExtra("KEY_SHORTCUT", bundle)
            activity.startActivity(intent)
            activity.dismissShortcut()
            Analytics.trackWithParams(AnalyticsEvent.SHORTCUT_FOLDER)
            logEventShortcut(EventShortcut.SourceType.FOLDER)
        }
    }

    override fun onCloseScreen() {
        activity.dismissShortcut()
        Analytics.trackWithParams(AnalyticsEvent.SHORTCUT_CLOSE)
        logEventShortcut(EventShortcut.SourceType.CLOSE_SCREEN)
    }

    /**
     * This only dismisses and records; no share action is started here.
     */
    override fun onShareClick() {
        activity.dismissShortcut()
        Analytics.trackWithParams(AnalyticsEvent.SHARE)
        logEventShortcut(EventShortcut.SourceType.SHARE)
    }

    override fun onResetClick() {
        // The reset runs before the dismissal and the logging.
        activity.cameraViewModel.resetShortcut()
        activity.dismissShortcut()
        Analytics.trackWithParams(AnalyticsEvent.SHORTCUT_UNGROUP)
        logEventShortcut(EventShortcut.SourceType.RESET)
    }

    override fun onShortcutInfo() {
        // Unlike the other handlers this leaves the panel open and records nothing.
        activity.runCameraAction("camera.shortcut", true)
    }

    override fun onCloseIconClick() {
        // Same steps as onCloseScreen, but the shortcut event is logged before the dismissal.
        logEventShortcut(EventShortcut.SourceType.CLOSE_ICON)
        activity.dismissShortcut()
        Analytics.trackWithParams(AnalyticsEvent.SHORTCUT_CLOSE)
    }
}
