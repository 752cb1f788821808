/*
 * Shows a bottom sheet of apps that can receive an exported file or text, with a short "recent"
 * row above the full list of matching apps. The companion's show fills the dialog's fields, builds
 * the send intent from the given URIs, asks ShareUtils for matching apps, trims the recent row and
 * binds one adapter to each list. A tap logs the destination to three analytics sinks and either
 * launches the chosen app through ShareUtils or, for image shares, requests a gallery export.
 * After a share launch, the callback passed to ShareUtils moves that app to the front of the
 * recent list and saves it under a key specific to the share type. Closing the sheet shuts down
 * the shared executor and reports the shared flag through OnResultCallback.
 */
package com.valnotix.livedewarp.widget.dialog

import app.adapter.AppListAdapter
import app.adapter.AppViewHolder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.ScreenName
import databinding.ShareOptionItemBinding
import databinding.adapter
import databinding.icon
import databinding.label
import databinding.position
import databinding.setShareEnabled
import com.valnotix.livedewarp.fragment.exportCount
import app.databinding.ShareOptionsBinding
import display.WindowUtils
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.stream.Collectors
import mime.MimeTypes
import model.ShareType
import prefs.PrefsHolder
import app.prefs.AppPrefs
import sharing.ShareUtils
import ui.VisibilityUtils
import util.toAnalyticsString

/**
 * The lateinit fields below are set by show before the sheet appears; the adapters and
 * isImageShare read them, so using the dialog before that throws
 * UninitializedPropertyAccessException.
 */
class ShareOptionsDialog(private val activity: FragmentActivity) :
    BottomSheetDialog(activity, R.style.BottomSheetDialog) {

    /**
     * Starts with at most 3 entries for image shares and 4 otherwise; long-press removal and
     * doShare then change it, and saveRecentOptions persists it.
     */
    lateinit var recentShareOptionsList: ArrayList<ResolveInfo>
    lateinit var shareOptionsList: ArrayList<ResolveInfo>
    lateinit var shareType: ShareType
    lateinit var trigger: ShareTrigger
    lateinit var shareIntent: Intent

    /**
     * shared becomes true after a gallery export or a launch that ShareUtils reports as
     * successful, and is passed to onDismissed; pageCount is only forwarded to analytics.
     */
    var resultCallback: OnResultCallback? = null
    var shared = false
    var pageCount = 0

    private var uris: List<Uri> = ArrayList()
    /**
     * One cached pool is handed to both adapters and is shut down with shutdownNow in dismiss,
     * which interrupts any work still running.
     */
    private val executor = Executors.newCachedThreadPool()

    /**
     * Dialog.cancel ends in dismiss, so the cancel() calls below, back presses and outside taps
     * all report shared here.
     */
    override fun dismiss() {
        executor.shutdownNow()
        resultCallback?.onDismissed(shared)
        super.dismiss()
    }

    private val recentAdapter = object : AppListAdapter() {

        override val context: Context
            get() = activity
        override val apps: List<ResolveInfo>
            get() = recentShareOptionsList
        override val executor: ExecutorService
            get() = this@ShareOptionsDialog.executor

        // For image shares, position 0 is the gallery entry and position n maps to
        // recentShareOptionsList[n - 1], e.g. position 2 opens recent index 1; otherwise positions
        // map one to one.
        override fun onAppClicked(adapterPosition: Int) {
            val packageName = if (adapterPosition == 0 && isImageShare) {
                "gallery"
            } else {
                recentShareOptionsList[adapterPosition - galleryOffset].activityInfo.packageName
            }
            // The event is logged before acting, and the gallery entry is recorded with
            // destination "gallery".
            logDestination(shareType, trigger, packageName, pageCount, true)
            if (adapterPosition == 0 && isImageShare) {
                shared = true
                resultCallback?.onExportRequested()
                // The export counter is read through AppPrefs.exportCount and written back, one
                // higher, under KEY_EXPORT_COUNT.
                val newCount = AppPrefs.exportCount + 1
                PrefsHolder.get().edit().putInt("KEY_EXPORT_COUNT", newCount).apply()
                cancel()
            } else {
                // doShare closes the sheet itself.
                doShare(apps[adapterPosition - galleryOffset])
            }
        }

        // For image shares, long-pressing the gallery entry gives index -1; removeAt throws, the
        // catch absorbs it, and nothing is removed or saved, although the row is still refreshed.
        override fun onAppLongClicked(adapterPosition: Int) {
            val index = adapterPosition - galleryOffset
            try {
                recentShareOptionsList.removeAt(index)
                saveRecentOptions()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            notifyDataSetChanged()
        }

        // Label and icon are cleared first, so a recycled holder shows nothing from its previous
        // item until the new one is bound.
        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val binding = holder.binding as ShareOptionItemBinding
            binding.adapter = this
            binding.label.text = ""
            binding.position = position
            binding.executePendingBindings()
            binding.icon.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            if (position == 0 && isImageShare) {
                binding.icon.setImageResource(
                    if (uris.size == 1) {
                        R.drawable.ic_share_option_gallry_sngl
                    } else {
                        R.drawable.ic_share_option_gallry_mltpl
                    }
                )
                binding.label.text = activity.getString(R.string.recent_share_option_save_to_gallery)
                // The gallery entry is enabled only when VisibilityUtils.check(false) returns
                // false.
                binding.setShareEnabled(!VisibilityUtils.check(false))
                return
            }
            bindApp(holder, apps[position - galleryOffset])
            binding.setShareEnabled(true)
        }

        // The gallery entry adds one slot, e.g. an image share with 3 recent apps shows 4 items.
        override fun getItemCount(): Int = apps.size + galleryOffset

        // For image shares the gallery entry occupies position 0.
        private val galleryOffset: Int
            get() = if (isImageShare) 1 else 0
    }

    /**
     * An empty error string is passed when the app matches shareType; otherwise share_error is
     * passed. Launch gets a copy of shareIntent, so the stored intent is left as built.
     */
    private fun doShare(resolveInfo: ResolveInfo) {
        val error = if (ShareUtils.matches(resolveInfo, shareType)) {
            ""
        } else {
            activity.getString(R.string.share_error)
        }
        shared = ShareUtils.launch(activity as AppCompatActivity, Intent(shareIntent), resolveInfo, error) {
            // Entries with the same package are removed before the app is inserted at the front,
            // e.g. [A, B, C] with C chosen becomes [C, A, B].
            recentShareOptionsList.removeAll { it.activityInfo.packageName == resolveInfo.activityInfo.packageName }
            recentShareOptionsList.add(0, resolveInfo)
            saveRecentOptions()
        }
        // The sheet is cancelled whatever launch returned.
        cancel()
    }

    private val appsAdapter = object : AppListAdapter() {
        override val context: Context
            get() = activity
        override val apps: List<ResolveInfo>
            get() = shareOptionsList
        override val executor: ExecutorService
            get() = this@ShareOptionsDialog.executor

        // Positions map directly to shareOptionsList, and the event is logged as a non-recent
        // destination.
        override fun onAppClicked(adapterPosition: Int) {
            logDestination(
                shareType,
                trigger,
                shareOptionsList[adapterPosition].activityInfo.packageName,
                pageCount,
                false
            )
            doShare(apps[adapterPosition])
        }

        // Long presses do nothing in the full list; only the recent row can be edited.
        override fun onAppLongClicked(adapterPosition: Int) {}

    }

    /**
     * onDismissed receives the shared flag; onExportRequested fires only from the gallery entry of
     * an image share.
     */
    interface OnResultCallback {
        fun onDismissed(result: Boolean)
        fun onExportRequested()
    }

    companion object {

        /** Same as the other show; [onDismissed] runs when the sheet closes (whatever the result). */
        fun show(
            activity: FragmentActivity,
            uris: List<Uri>,
            onDismissed: () -> Unit,
            shareType: ShareType,
            pageCount: Int,
            trigger: ShareTrigger
        ) = show(activity, uris, object : OnResultCallback {
            // This adapter drops the result and ignores export requests.
            override fun onDismissed(result: Boolean) = onDismissed()
            override fun onExportRequested() {}
        }, shareType, pageCount, trigger)

        /**
         * Sets the fields first, because everything after them, including isImageShare, reads
         * shareType. An empty uris list throws at uris.first() unless the share type is
         * MULTIPLE_IMAGES.
         */
        fun show(
            activity: FragmentActivity,
            uris: List<Uri>,
            resultCallback: OnResultCallback?,
            shareType: ShareType,
            pageCount: Int,
            trigger: ShareTrigger
        ) {

            // In split screen the sheet opens fully expanded and stays draggable; otherwise the
            // behavior keeps its defaults.
            fun ShareOptionsDialog.setUpBottomSheetBehavior() {
                val dialogWindow = window
                if (dialogWindow != null && WindowUtils.isSplitScreen(dialogWindow.windowManager)) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isDraggable = true
                }
            }

            val dialog = ShareOptionsDialog(activity)
            dialog.run {
                this.resultCallback = resultCallback
                this.uris = uris
                this.shareType = shareType
                this.pageCount = pageCount
                this.trigger = trigger
            }

            val context = dialog.activity
            val inflater = LayoutInflater.from(context)
            val binding = DataBindingUtil.inflate<ShareOptionsBinding>(inflater, R.layout.share_options, null, false)

            val list = binding.recentList
            // IMAGE and MULTIPLE_IMAGES use the same JPG icon and title.
            val (icon, title) = when (shareType) {
                ShareType.PLAIN_TEXT -> {
                    Pair(
                        R.drawable.ic_share_option_txt_24,
                        R.string.dialog_share_export_as_text
                    )
                }
                ShareType.IMAGE -> {
                    Pair(
                        R.drawable.ic_format_jpg,
                        R.string.dialog_share_export_as_jpg
                    )
                }
                ShareType.MULTIPLE_IMAGES -> {
                    Pair(
                        R.drawable.ic_format_jpg,
                        R.string.dialog_share_export_as_jpg
                    )
                }
                ShareType.PDF -> {
                    Pair(
                        R.drawable.ic_share_option_pdf_24,
                        R.string.dialog_share_export_as_pdf
                    )
                }
                ShareType.TXT -> {
                    Pair(
                        R.drawable.ic_share_option_txt_24,
                        R.string.dialog_share_export_as_txt
                    )
                }
                ShareType.DOCX -> {
                    Pair(
                        R.drawable.ic_format_docx,
                        R.string.dialog_share_export_as_docx
                    )
                }
                ShareType.ZIP -> {
                    Pair(
                        R.drawable.ic_share_option_zip_24,
                        R.string.dialog_share_export_as_zip
                    )
                }
            }

            dialog.setUpBottomSheetBehavior()

            val intent = context.run {
                // Multiple images go out as ACTION_SEND_MULTIPLE with every URI in EXTRA_STREAM;
                // every other type sends only the first URI.
                if (shareType == ShareType.MULTIPLE_IMAGES) {
                    Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                        type = MimeTypes.getMimeType(shareType)
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                    }
                } else {
                    val uri = uris.first()
                    if (shareType == ShareType.PLAIN_TEXT) {
                        // Plain text is read from the URI as UTF-8 and sent inline as EXTRA_TEXT;
                        // if openInputStream yields null, the text is empty.
                        val text = contentResolver.openInputStream(uri).use { stream ->
                            stream?.let { InputStreamReader(it, Charsets.UTF_8) }
                                    ?.buffered()?.readText()
                        } ?: ""
                        val plainTypeStr = ShareType.PLAIN_TEXT.let { MimeTypes.getMimeType(it) }
                        Intent(Intent.ACTION_SEND).apply {
                            type = plainTypeStr
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                    } else {
                        val mimeType = MimeTypes.getMimeType(shareType)
                        Intent(Intent.ACTION_SEND).apply {
                            type = mimeType
                            putExtra(Intent.EXTRA_STREAM, uri)
                        }
                    }
                }
            }
            dialog.shareIntent = intent
            // The recent row is taken from the filtered options: 3 for image shares, leaving room
            // for the gallery entry, otherwise 4.
            dialog.shareOptionsList = ShareUtils.queryOptions(context, intent, shareType)
            dialog.recentShareOptionsList = ShareUtils.filter(dialog.shareOptionsList, shareType)
                .take(
                    when (dialog.isImageShare) {
                        true -> 3
                        else -> 4
                    }
                )
                .toCollection(ArrayList())

            binding.icon.setImageResource(icon)
            binding.title.text = context.getString(title)
            list.adapter = dialog.recentAdapter
            binding.appsList.adapter = dialog.appsAdapter
            // The subtitle carries the URI count and is set only when there is more than one URI.
            if (uris.size > 1) {
                binding.subtitle.text = context.getString(R.string.share_images_export_result_title, uris.size)
            }
            // An image share keeps the row visible even when it has no recent apps, because the
            // gallery entry still needs it.
            if (!dialog.isImageShare && dialog.recentShareOptionsList.isEmpty()) {
                list.visibility = View.GONE
            }
            dialog.setContentView(binding.root)
            // An outside tap cancels the sheet, which reaches dismiss and its callback.
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * Each tap sends three events: a "share" bundle to EventLogger, a fixed Adjust event and a
         * "share_complete" event to Analytics.
         */
        private fun logDestination(
            shareType: ShareType,
            trigger: ShareTrigger,
            shareTo: String,
            count: Int,
            isRecentOption: Boolean
        ) {

            fun logByBundle(type: String, trigger: String, destination: String, count: Int) {
                val bundle = Bundle().apply {
                    putString("type", type)
                    putString("trigger", trigger)
                    putString("destination", destination)
                    putInt("count", count)
                    putString("is_recent_destination", isRecentOption.toAnalyticsString())
                }
                EventLogger.logEvent(bundle, "share")

                val adjust = AdjustEvent("ADJUST_EVENT_TOKEN")
                Adjust.trackEvent(adjust)
            }

            fun report() {
                // Image shares take the screen from the trigger; all other types report
                // EXPORT_COMPLETED.
                val screenName = when (shareType) {
                    ShareType.IMAGE, ShareType.MULTIPLE_IMAGES -> trigger.toScreen()
                    else -> ScreenName.EXPORT_COMPLETED.toString()
                }
                Analytics.logEvent(
                    "share_complete",
                    mapOf(
                        "screen" to screenName,
                        "source" to trigger.toString(),
                        "format" to if (isRecentOption) {
                            // Format casing depends on the list, e.g. a shareType string of "PDF"
                            // is sent as "PDF" from the recent row and as "pdf" from the full
                            // list.
                            shareType.toString()
                        } else {
                            shareType.toString().lowercase(Locale.ROOT)
                        },
                        "destination" to shareTo,
                        "pageCount" to count,
                        "is_recent_destination" to isRecentOption
                    )
                )
            }

            logByBundle(shareType.toString(), trigger.toString(), shareTo, count)
            report()
        }

        /**
         * Each recent entry is stored as its flattened ComponentName, so two activities of the
         * same app are kept apart, while duplicate components collapse in the set.
         */
        private fun ShareOptionsDialog.saveRecentOptions() {
            val activities = recentShareOptionsList.map {
                val activity = it.activityInfo
                ComponentName(activity.applicationInfo.packageName, activity.name)
            }
            // Each share type has its own preference key, so recent apps for PDF, ZIP, text and
            // the other types don't mix.
            val key = when (shareType) {
                ShareType.PLAIN_TEXT -> "KEY_RECENT_SHARE_OPTIONS_TEXT"
                ShareType.IMAGE -> {
                    "KEY_RECENT_SHARE_OPTIONS_IMAGE"
                }
                ShareType.MULTIPLE_IMAGES -> {
                    "KEY_RECENT_SHARE_OPTIONS_MULTIPLE_IMAGE"
                }
                ShareType.PDF -> {
                    "KEY_RECENT_SHARE_OPTIONS_PDF"
                }
                ShareType.TXT -> {
                    "KEY_RECENT_SHARE_OPTIONS_TXT"
                }
                ShareType.DOCX -> {
                    "KEY_RECENT_SHARE_OPTIONS_DOCX"
                }
                ShareType.ZIP -> "KEY_RECENT_SHARE_OPTIONS_ZIP"
            }
            val value = LinkedHashSet(activities.stream().map(ComponentName::flattenToString).collect(Collectors.toList()))
            PrefsHolder.get().edit().putStringSet(key, value).apply()
        }
    }

    /**
     * Reads shareType, so it is only valid after show has set that field.
     */
    private val isImageShare: Boolean
        get() {
            val imageTypes = arrayOf(ShareType.IMAGE, ShareType.MULTIPLE_IMAGES)
            return imageTypes.contains(shareType)
        }
}
