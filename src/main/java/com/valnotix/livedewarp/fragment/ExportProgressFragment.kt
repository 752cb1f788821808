/*
 * Shows a progress screen for one export run and then moves on to a result screen. Subclasses
 * supply startExport and hand the four listeners to their worker. Each listener launches on
 * lifecycleScope: progress updates the binding, failure shows a toast and closes the activity, and
 * success waits one second before navigating. The event, option, share flag and output Uri are
 * read in onCreate from saved state or arguments, and written back in onSaveInstanceState under
 * the same keys, so the two must stay in step. The running task is cancelled when the fragment is
 * destroyed or when the activity's export callback fires.
 */
package com.valnotix.livedewarp.fragment

import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.ExportActivity
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.util.NotEnoughFreeSpaceException
import app.export.ExportOption
import databinding.FragmentExportProgressBinding
import extensions.getExportOption
import extensions.putExportOption
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.isValidState
import java.util.Locale

abstract class ExportProgressFragment<T : ExportOption>() :
    BaseFragment<FragmentExportProgressBinding>(R.layout.fragment_export_progress) {

    companion object {
        private const val KEY_EVENT = "KEY_EVENT"
        private const val KEY_IS_SHARE = "KEY_IS_SHARE"
        private const val KEY_URI = "KEY_URI"
    }

    /** Kept for the subclasses that name a layout kind; there is only the one progress layout. */
    constructor(@Suppress("UNUSED_PARAMETER") layoutKind: Int) : this()

    /**
     * Reset to the current time on each onCreate, including recreation from saved state.
     */
    var startTime: Long = 0L

    // Linearly interpolates from startValue to endValue over the timer's duration.
    class SmoothProgressTimer(
        val startValue: Float,
        val endValue: Float,
        val durationMillis: Long,
        val onUpdate: (Float) -> Unit,
        tickDurationMillis: Long
    ) : CountDownTimer(durationMillis, tickDurationMillis) {
        /**
         * With a factor of 1 this reports exactly endValue, whatever value the last tick gave.
         */
        override fun onFinish() {
            onUpdate((endValue - startValue) * 1f + startValue)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Example: start 0, end 100, duration 2000 ms and 1500 ms left gives 500/2000 = 0.25,
            // so the value is 25.
            val elapsed = durationMillis - millisUntilFinished
            val progress = elapsed.toFloat() / durationMillis
            onUpdate((endValue - startValue) * progress + startValue)
        }
    }

    @JvmField
    var progressTimer: SmoothProgressTimer? = null
    /**
     * Held so that onDestroy and the activity's export callback can cancel the work; a subclass
     * assigns it in startExport.
     */
    var task: AsyncTask<*, *, *>? = null

    lateinit var option: T
    lateinit var outputUri: Uri
    lateinit var exportType: ExportType
    lateinit var event: EventExport
    var isShare = false

    abstract fun startExport()

    /**
     * The trigger is derived from the event's screen, and the two screens fade in and out.
     */
    open fun navigateToResult() {
        val trigger = ShareTrigger.fromScreen(event.screen)
        val navController = findNavController()
        val action = ExportProgressFragmentDirections.actionExportFinished(
            outputUri,
            exportType,
            isShare,
            event,
            trigger
        )
        navController.navigate(action, navOptions {
            anim {
                enter = android.R.anim.fade_in
                exit = android.R.anim.fade_out
            }
        })
    }

    /**
     * The value is truncated to an Int, so 99.9 shows as 99.
     */
    val onProgressListener: (Float) -> Unit = { progress ->
        lifecycleScope.launch {
            binding.progress = progress.toInt()
        }
    }

    val onErrorListener: (Exception) -> Unit = { e ->
        lifecycleScope.launch {
            showExportError(e)
        }
    }

    /**
     * Success and completion take the same path: a one-second wait, then navigateToResult if the
     * fragment is still valid.
     */
    val onSuccessListener: () -> Unit = {
        lifecycleScope.launch {
            shareAfterDelay(this@ExportProgressFragment)
        }
    }

    val onCompleteListener: () -> Unit = {
        lifecycleScope.launch {
            shareAfterDelay(this@ExportProgressFragment)
        }
    }

    private fun showExportError(e: Exception) {
        // If the state check fails nothing happens; otherwise every error ends with the activity
        // finished.
        if (!isValidState()) return

        val defaultMessage = R.string.message_doc_export_fail
        val context = requireContext()
        val type = option.type
        when (e) {
            is NotEnoughFreeSpaceException -> {
                val notEnoughFreeSpaceMessage = R.string.not_enough_free_space
                val message = String.format(Locale.US, getString(notEnoughFreeSpaceMessage), type.displayedText)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                val target = type.nameForEvent
                val description = "no_storage_left"
                val bundle = Bundle()
                bundle.putString("target", target)
                bundle.putString("description", description)
                EventLogger.logEvent(bundle, "export_error")
            }
            else -> {
                Toast.makeText(context, defaultMessage, Toast.LENGTH_SHORT).show()
                EventLogger.logException(e)
            }
        }
        requireActivity().finish()
    }

    private suspend fun shareAfterDelay(fragment: ExportProgressFragment<*>) {
        delay(1000)
        // Checked after the wait because the fragment's state can change during it.
        if (!fragment.isValidState()) return
        fragment.navigateToResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so the keys must match onSaveInstanceState; a missing
        // event or Uri throws at the !!.
        val bundle = savedInstanceState ?: requireArguments()

        event = BundleCompat.getParcelable(bundle, KEY_EVENT, EventExport::class.java)!!
        option = getExportOption(bundle) as T
        isShare = bundle.getBoolean(KEY_IS_SHARE)
        outputUri = BundleCompat.getParcelable(bundle, KEY_URI, Uri::class.java)!!
        startTime = System.currentTimeMillis()

        // Progress 0 means nothing has run yet, so the export starts; 100 or more means it already
        // finished, so it goes straight to the result; values in between do neither.
        lifecycleScope.a {
            if (binding.progress == 0) {
                startExport()
            }

            if (binding.progress >= 100) {
                navigateToResult()
            }
        }

        // Registered only on first creation; when it fires it cancels whatever task this fragment
        // holds at that moment.
        if (savedInstanceState == null) {
            (requireActivity() as ExportActivity<*>).setExportCallback { task?.cancel(true) }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        task?.cancel(true)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(KEY_EVENT, event)
        putExportOption(outState, option)
        outState.putBoolean(KEY_IS_SHARE, isShare)
        outState.putParcelable(KEY_URI, outputUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val type = option.type
        // The formatted template is parsed as HTML, so its markup shows as styled text.
        binding.title.text = Html.fromHtml(
            String.format(
                Locale.US,
                getString(R.string.label_exporting_template),
                type.displayedText
            ), Html.FROM_HTML_MODE_LEGACY
        )
    }
}
