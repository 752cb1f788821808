package pdf

import app.camera.getPageFile
import app.storage.QualityWeights
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality

/** How big a PDF of some pages will be, from the page images' sizes. */
object PdfSizeEstimates {
    /** Size of the sampled pages' images (the MEDIUM reference the coefficients scale). */
    @JvmStatic
    fun estimateSampledSize(pages: List<Page>): Long = pages.sumOf { runCatching { it.getPageFile().length() }.getOrDefault(0L) }

    /** Size factors by (grayscale, quality), MEDIUM colour = 1. */
    @Suppress("UNCHECKED_CAST")
    val coefficients: Map<Pair<Boolean, PdfQuality>, Double>
        get() = QualityWeights.weightsByQuality as Map<Pair<Boolean, PdfQuality>, Double>

    /** Share of the raw image bytes a PDF at [quality] keeps. */
    @JvmStatic
    fun compressionRatio(quality: PdfQuality, isGrayscale: Boolean): Double = QualityWeights.weightFor(quality, isGrayscale)
}
