// The PDF settings a size sample is made with, as the PDF settings screen stores them: grayscale
// (KEY_PDF_IS_GRAYSCALE) and quality (KEY_PDF_QUALITY; devices with a slow measured inference time
// default to MEDIUM, others to HIGH).
package export

import app.common.PreferenceStore
import com.valnotix.elvedex.data.type.PdfQuality

object PdfSampleSettings {
    val current: Pair<Boolean, PdfQuality>
        get() {
            val prefs = PreferenceStore.getPreferences()
            val defaultQuality = if (prefs.getInt("KEY_INFERENCE_TIME", -1) > 100) PdfQuality.MEDIUM else PdfQuality.HIGH
            val quality = PdfQuality.values()[prefs.getInt("KEY_PDF_QUALITY", defaultQuality.ordinal)]
            return Pair(prefs.getBoolean("KEY_PDF_IS_GRAYSCALE", false), quality)
        }
}
