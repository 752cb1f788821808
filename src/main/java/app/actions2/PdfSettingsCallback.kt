/*
 * Routes one-argument callbacks into a PdfSettingsDialog by kind. Kind 0 takes a Boolean and
 * switches the grayscale and color options; any other kind takes a PdfQuality and syncs the
 * quality seek bar, an analytics event and the status text. Both paths change the dialog's binding
 * first and then call refresh on it.
 */
package app.actions2

import android.graphics.Typeface
import app.premium3.AnalyticsEvent2
import com.valnotix.livedewarp.fragment.PdfSettingsDialog
import com.valnotix.elvedex.data.type.PdfQuality

class PdfSettingsCallback(
    private val dialog: PdfSettingsDialog,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> toValue((value as Boolean))
            else -> qualityValue((value as PdfQuality))
        }
    }

    /**
     * true checks grayscale and unchecks color, and false does the reverse. The checked option's
     * label turns bold with one color and the other turns normal with another, so exactly one
     * option looks selected.
     */
    fun toValue(boolean: Boolean) {
        with(dialog) {
            if (boolean) {
                binding.grayscaleImageCheck.isChecked = true
                binding.grayscaleText.apply {
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(requireActivity().getColor(2131101037))
                }
                binding.colorImageCheck.isChecked = false
                binding.colorText.apply {
                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(requireActivity().getColor(2131100564))
                }
            } else {
                binding.colorImageCheck.isChecked = true
                binding.colorText.apply {
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(requireActivity().getColor(2131101037))
                }
                binding.grayscaleImageCheck.isChecked = false
                binding.grayscaleText.apply {
                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(requireActivity().getColor(2131100564))
                }
            }
            refresh()
        }
    }

    fun qualityValue(pdfQuality: PdfQuality) {
        with(dialog) {
            // The seek bar, analytics value and status text all follow viewModel.getPdfQuality().
            // The seek bar position is that value's ordinal, and the logged value is its
            // lowercased name, e.g. HIGH logs "high".
            binding.seekBar.progress = viewModel.getPdfQuality().ordinal
            analytics().logEvent(
                AnalyticsEvent2.PDF_QUALITY,
                Pair("value", viewModel.getPdfQuality().name.lowercase()),
            )
            // Each of the five qualities maps to its own string resource.
            binding.statusText.text = when (viewModel.getPdfQuality()) {
                PdfQuality.MINIMUM -> resources.getString(2132018134)
                PdfQuality.LOW -> resources.getString(2132018030)
                PdfQuality.MEDIUM -> resources.getString(2132018127)
                PdfQuality.HIGH -> resources.getString(2132017997)
                PdfQuality.MAXIMUM -> resources.getString(2132018126)
            }
            refresh()
        }
    }
}
