package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.bookshelf.PdfSettingsViewModel
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality

/**
 * The PDF settings dialog's view of the export being prepared: its pages and the chosen quality
 * and colour, all read from and written to the prepare screen's [settings].
 */
class BookViewModel(private val settings: PdfSettingsViewModel) : ViewModel() {
    val pages: List<Page>
        get() = settings.pageItems

    var quality: PdfQuality
        get() = settings.pdfQualityValue
        set(value) {
            settings.pdfQualityValue = value
        }

    var isGrayscale: Boolean
        get() = settings.isGrayscaleValue
        set(value) {
            settings.isGrayscaleValue = value
        }

    val grayscaleLiveData: LiveData<Boolean>
        get() = settings.mutablePdfIsGrayscale

    val qualityLiveData: LiveData<PdfQuality>
        get() = settings.mutablePdfQuality
}
