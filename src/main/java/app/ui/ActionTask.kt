/*
 * Runs one of four deferred jobs, picked by the kind value given at construction, and casts the
 * five untyped slots to what that job expects. A caller must therefore fill the slots in the
 * matching order, or run() fails with ClassCastException. Kind 0 attaches a window-insets listener
 * on a share-link screen. Kind 1 finishes a camera scan by logging analytics, handling low storage
 * and saving to the gallery. Kind 2 runs a block inside an optional trace section and reports its
 * outcome, and any other kind shows a dialog.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.actions.ActionCallback
import app.adapters.ButtonParams
import app.backup.GestureListener
import app.dialog.DialogHelper
import app.export.ExportItem
import app.handlers.LowStorageHandler
import app.gpu.ErrorLogger
import app.premium3.EduPromoAuth
import app.premium.EventType
import app.settings.AppSettings
import app.storage.StorageUtils
import app.window.WindowUtils
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.ImageUtils
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity
import io.channel.plugin.android.network.a_2
import java.io.File
import java.util.concurrent.TimeUnit
import M3.k
import M3.y_2
import S1.i_2
import app.encoding.b_2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Deferred action whose work is chosen by [kind]; the other values are what that work needs. */
class ActionTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val buttonParams = first as ButtonParams
                val activity = second as ShareLinkEditActivity
                val bottomMargin = third as View
                val button = fourth as MaterialButton
                val callback = fifth as a_2
                // The button's margins are copied before any insets arrive, so the listener holds
                // the values as they were at this moment. The cast fails if the button's layout
                // params are not margin params.
                val originalParams =
                    ViewGroup.MarginLayoutParams(button.layoutParams as ViewGroup.MarginLayoutParams)
                // Turning off fitsSystemWindows means the framework does not inset the window
                // content itself, which leaves inset handling to the listener set below.
                WindowUtils.setFitsSystemWindows(activity.window, false)
                val listener = CompositeCallback(buttonParams, button, bottomMargin, callback, originalParams)
                val store = WindowInsetsCompat.CONSUMED
                // The listener goes on the view passed as the third value, not on the button it
                // also receives.
                ViewCompat.setOnApplyWindowInsetsListener(bottomMargin, listener)
            }
            1 -> {
                val gestureListener = first as GestureListener
                val activity = second as CameraActivity
                val exportItem = third as ExportItem
                val context = fourth as Context?
                @Suppress("UNCHECKED_CAST")
                val onComplete = fifth as (() -> Unit)?
                gestureListener.endTimeUs = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
                // The end time is stamped just before logging, in microseconds from
                // System.nanoTime, so startTimeUs must use the same clock base for the difference
                // to mean anything. Any exception while building or sending the event is
                // swallowed, so scan completion still runs.
                try {
                    val bundle = Bundle()
                    bundle.putString("camera_api", gestureListener.cameraApi)
                    bundle.putString("flashMode", gestureListener.flashMode)
                    // A missing focus point or field of view is logged as 0.0 rather than left
                    // out.
                    bundle.putDouble("focus_x", gestureListener.focus?.x?.toDouble() ?: 0.0)
                    bundle.putDouble("focus_y", gestureListener.focus?.y?.toDouble() ?: 0.0)
                    bundle.putDouble("fov_width", gestureListener.fov?.width?.toDouble() ?: 0.0)
                    bundle.putDouble("fov_height", gestureListener.fov?.height?.toDouble() ?: 0.0)
                    bundle.putDouble("aperture", gestureListener.aperture.toDouble())
                    bundle.putString("ooo_state", gestureListener.oooState)
                    bundle.putInt("orientation", gestureListener.orientation)
                    bundle.putString("scan_mode", gestureListener.scanMode)
                    bundle.putString("preview_mode", gestureListener.previewMode)
                    bundle.putString("timer_mode", gestureListener.timerMode)
                    bundle.putString("trigger", gestureListener.trigger)
                    bundle.putString("use_auto_save_to_gallery", gestureListener.useAutoSaveToGallery)
                    bundle.putString("use_enhancement", gestureListener.useEnhancement)
                    bundle.putString("use_finger_removal", gestureListener.useFingerRemoval)
                    bundle.putString("autofocus_before_scan", gestureListener.autofocusBeforeScan.toString())
                    bundle.putString("camera_lens", gestureListener.cameraLens)
                    bundle.putSerializable("pptp", gestureListener.pptp)
                    // -1 marks a time that was never recorded
                    val startTime = gestureListener.startTimeUs
                    // Both stamps are needed. For example, a start of 1,000,000 and an end of
                    // 1,250,000 give 250,000 µs, while either stamp being -1 gives -1.
                    val elapsed =
                        if (startTime != -1L && gestureListener.endTimeUs != -1L) gestureListener.endTimeUs - startTime
                        else -1L
                    // Only a positive duration is logged, so a missing stamp or a zero or negative
                    // difference leaves the key out.
                    if (elapsed > 0L) {
                        bundle.putLong("elapsed_time_us", elapsed)
                    }
                    Analytics.logEvent(bundle, "scan")
                } catch (e: Exception) {
                }
                // The activity is told the scan completed whether or not the analytics logging
                // threw.
                activity.onScanCompleted()
                val eventParams = arrayOf(
                    "use_auto_save_to_gallery" to gestureListener.useAutoSaveToGallery,
                    "use_scan_guide" to activity.cameraViewModel.isScanGuideEnabled(),
                    "page_mode" to activity.cameraViewModel.pageMode(),
                    "ooo_state" to gestureListener.oooState,
                )
                EduPromoAuth.logCameraEvent(EventType.SCAN, *eventParams)
                // Free space from 0 to 9,999,999,999 bytes triggers low-storage handling for the
                // capture. For example, 5,000,000,000 triggers it, while a negative result or
                // 12,000,000,000 does not.
                StorageUtils.getFreeSpace(true).let { freeBytes ->
                    if (freeBytes in 0L..9999999999L) LowStorageHandler.handle(exportItem.capture)
                }
                // The fourth value must be non-null here, otherwise NullPointerException is thrown
                // before the gallery save and the completion callback run.
                val targetContext = context!!
                val outputFile: File = exportItem.outputFile
                if (AppSettings.isSaveToGalleryEnabled()) {
                    // A failed gallery save is only logged, so onComplete still runs.
                    try {
                        ImageUtils.saveToGallery(targetContext, outputFile, outputFile.lastModified())
                    } catch (th: Throwable) {
                        ErrorLogger.log(th)
                    }
                }
                onComplete?.invoke()
            }
            2 -> {
                val label = second as String
                @Suppress("UNCHECKED_CAST")
                val block = third as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val liveData = fourth as MutableLiveData<Any?>
                @Suppress("UNCHECKED_CAST")
                val completer = fifth as i_2<Any?>
                // Whether tracing is on is read once, so the beginSection and endSection calls
                // below stay paired.
                val tracing = b_2.h()
                try {
                    if (tracing) {
                        Trace.beginSection(b_2.p(label))
                    }
                    try {
                        block()
                        val success = k.c
                        // On success the same value goes to the live data first and then to the
                        // completer.
                        liveData.i(success)
                        completer.b(success)
                    } catch (th: Throwable) {
                        // Any Throwable is caught and passed to both receivers instead of leaving
                        // run(). This includes Errors and failures thrown while reporting success.
                        // The live data gets it wrapped in y_2, and the completer gets it
                        // directly.
                        liveData.i(y_2(th))
                        completer.d(th)
                    }
                } finally {
                    // The section is closed even if reporting the failure itself throws.
                    if (tracing) {
                        Trace.endSection()
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 ends up here. The fourth and fifth values are not
                // read here but passed to ActionCallback with code 12.
                val fragment = first as FragmentActivity
                val fragmentManager = second as FragmentManager
                val text = third as String
                // Title and message are string resources looked up through the activity, so they
                // follow its current configuration.
                val title = fragment.getString(2132018495)
                val message = fragment.getString(2132018496)
                DialogHelper.show(fragment, fragmentManager, title, message, text, ActionCallback(12, fourth, fifth))
            }
        }
    }
}
