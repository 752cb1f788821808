/*
 * Shows a full-screen dialog where the user picks PDF quality and grayscale, and displays an
 * estimated PDF size. onCreateDialog first sums the byte sizes of the book's page images and loads
 * an optional list of sampled pages. It then computes the sampled pages' size off the main thread.
 * Once that size is known, updateSize recomputes the estimate, and it does so again whenever the
 * grayscale or quality LiveData of the activity-scoped BookViewModel changes. The seek bar writes
 * quality into that view model, and dismissal posts an empty fragment result under the caller's
 * request key.
 */
package com.valnotix.livedewarp.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.SharePdfOptionsAmplitudeLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.AnalyticsSession
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PdfSettingsBinding
import extensions.observe
import format.SizeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.PdfSizeEstimates
import pdf.SampledPages
import storage.PageFiles
import viewmodel.BookViewModel

@AndroidEntryPoint
class PdfSettingsDialog : Hilt_PdfSettingsDialog() {
    @Inject
    lateinit var sharePdfOptionsAmplitudeLogger: SharePdfOptionsAmplitudeLogger
    /** The screen's analytics logger (the dialog's binding logs the option changes through it). */
    fun getAnalytics(): SharePdfOptionsAmplitudeLogger = sharePdfOptionsAmplitudeLogger

    private lateinit var b: PdfSettingsBinding
    lateinit var viewModel: BookViewModel
    private lateinit var requestKey: String
    private val sampledPages = arrayListOf<Page>()

    // -1 until the sampled size has been computed
    private var sampledSize = -1L
    /**
     * Sum of the byte lengths of every page image file. It is the base for the MAXIMUM-quality
     * estimate and for the fallback estimate.
     */
    private var totalSize = 0L
    private var pageCount = 0
    /**
     * Scales the sampled size up to the whole book, for example 40 pages with 8 sampled gives 5.0.
     * It stays 0 when no sampled-pages path is passed.
     */
    private var ratio = 0f

    companion object {
        private const val KEY_REQUEST_KEY = "KEY_REQUEST_KEY"
        private const val KEY_PAGES_SAMPLED_FILE = "KEY_PAGES_SAMPLED_FILE"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostActivity = activity ?: error("Activity cannot be null")

        // Required argument, read later in onDismiss to address the fragment result.
        requestKey = requireArguments().getString(KEY_REQUEST_KEY)!!

        val binding = DataBindingUtil.inflate<PdfSettingsBinding>(
            layoutInflater,
            R.layout.dialog_pdf_settings,
            null,
            false
        )
        b = binding
        // Lets binding expressions observe LiveData for as long as the host activity lives.
        binding.lifecycleOwner = hostActivity
        b.dialog = this

        // Scoped to the activity, so quality and grayscale are shared with every other user of
        // that view model in the activity.
        viewModel = ViewModelProvider(requireActivity())[BookViewModel::class]
        AnalyticsSession.start(sharePdfOptionsAmplitudeLogger.source)
        val pages = viewModel.pages
        totalSize = if (pages.isEmpty()) {
            0L
        } else {
            pages.map {
                PageFiles.imageFile(it).length()
            }.sum()
        }
        pageCount = viewModel.pages.size

        requireArguments().getString(KEY_PAGES_SAMPLED_FILE)
            ?.let { path ->
                val sampled = SampledPages.read(path) ?: emptyList()
                sampledPages.addAll(sampled)
                ratio = pageCount.toFloat() / sampled.size
            }

        // Clears the text until the sampled size arrives, since updateSize does nothing while
        // sampledSize is -1.
        setSizeEstimate("")
        // Runs in the fragment's lifecycleScope, so the estimate job is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            sampledSize = withContext(Dispatchers.IO) {
                PdfSizeEstimates.estimateSampledSize(sampledPages)
            }
            updateSize()
        }

        b.seekBarQuality.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val min = PdfQuality.MINIMUM.ordinal
                val max = PdfQuality.MAXIMUM.ordinal
                // Progress is taken as a PdfQuality ordinal. Values outside the MINIMUM..MAXIMUM
                // ordinals leave the quality unchanged.
                if (progress in min..max) {
                    viewModel.quality = PdfQuality.values()[progress]
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Each grayscale or quality change recomputes the displayed estimate.
        observe(viewModel.grayscaleLiveData) {
            updateSize()
        }
        observe(viewModel.qualityLiveData) {
            updateSize()
        }

        val dialog = MaterialAlertDialogBuilder(hostActivity, 0)
            .setView(b.root)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                // Replaces the window attributes with fresh ones so the dialog fills the screen.
                window?.attributes = WindowManager.LayoutParams().apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
            }

        return dialog
    }

    /**
     * An empty string clears the label instead of filling the format string.
     */
    private fun setSizeEstimate(s: String) {
        b.textSizeEstimate.text = if (s.isNotEmpty()) {
            String.format(Locale.US, resources.getString(R.string.pdf_settings_size_estimation_display), s)
        } else {
            ""
        }
    }

    /**
     * Uses the sampled estimate when the sampled size is positive and, below MAXIMUM, a
     * coefficient exists for the (grayscale, quality) pair. For example, 2,000,000 sampled bytes ×
     * ratio 5 × coefficient 0.3 gives 3,000,000 bytes. At MAXIMUM it uses the image total instead,
     * times 0.9 when grayscale.
     */
    private fun updateSize() {
        val sampled = sampledSize
        if (sampled == -1L) return
        val total = totalSize
        val ratio = ratio
        val quality = viewModel.quality
        val isGrayscale = viewModel.isGrayscale
        // Estimate from the sampled pages when available
        val sampledEstimate = if (sampled > 0L) {
            if (quality == PdfQuality.MAXIMUM) {
                SizeFormatter.format((total * (if (isGrayscale) 0.9 else 1.0)).toLong())
            } else {
                PdfSizeEstimates.coefficients[isGrayscale to quality]
                    ?.let { SizeFormatter.format((sampled * ratio * it).toLong()) }
            }
        } else {
            null
        }
        if (sampledEstimate != null) {
            setSizeEstimate(sampledEstimate)
            return
        }
        // Fallback for a zero sampled size or a missing coefficient: the raw total at MAXIMUM,
        // otherwise the total times the quality and grayscale compression ratio.
        val size = totalSize
        val fallbackQuality = viewModel.quality
        val fallbackGrayscale = viewModel.isGrayscale
        setSizeEstimate(
            if (fallbackQuality == PdfQuality.MAXIMUM) {
                SizeFormatter.format(size)
            } else {
                SizeFormatter.format(
                    (PdfSizeEstimates.compressionRatio(fallbackQuality, fallbackGrayscale) * size).toLong()
                )
            }
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The empty bundle only tells the listener for requestKey that the dialog closed. It is
        // sent on every dismissal.
        parentFragmentManager.setFragmentResult(requestKey, bundleOf())
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view each time the dialog resumes, not only on first display.
        EventLogger.logScreenView(this)
    }
}
