/*
 * Holds the PDF export settings: the pages to export, a name, grayscale and quality preferences, a
 * reverse-order flag, and state, loading and event flows. Grayscale and quality live in
 * PreferenceLiveData and are also read through property references and PreferenceValue delegates.
 * pages is bound to the base class at construction, and toggleReverseOrder rewrites it on the main
 * thread.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.PreferenceStore
import app.livedata.PreferenceValue
import app.pdf.PdfState
import com.valnotix.livedewarp.common.livedata.enumPreference
import app.prefs.PrimitivePref
import com.valnotix.livedewarp.common.livedata.PreferenceLiveData
import com.valnotix.elvedex.data.type.PdfQuality
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PdfSettingsViewModel(items: List<Any>) : PdfBaseViewModel() {
    var isReady = false

    /**
     * pages changes when the order is reversed; pageList below is a copy taken at construction and
     * never changes.
     */
    val pages = MutableLiveData(items)

    val pageList = items.toList()

    private val preferenceStore: PreferenceStore by lazy { PreferenceStore }

    val mutablePdfName = MutableStateFlow("")

    val mutablePdfIsGrayscale: PreferenceLiveData<Boolean> = with(preferenceStore) {
        PreferenceLiveData(KeyPdfIsGrayscale, false)
    }

    val mutablePdfQuality: PreferenceLiveData<PdfQuality> = with(preferenceStore) {
        // Devices with a slow measured inference time default to medium quality.
        val defaultQuality =
            if (PreferenceStore.getPreferences().getInt("KEY_INFERENCE_TIME", -1) > 100) PdfQuality.MEDIUM
            else PdfQuality.HIGH
        // A stored quality ordinal takes precedence over the default. Example: no stored quality
        // and a stored inference time of 150 gives MEDIUM; a time of 80 or no time gives HIGH. The
        // stored ordinal must fall within PdfQuality's entries.
        val ordinal = PreferenceStore.getPreferences().getInt(KeyPdfQuality, defaultQuality.ordinal)
        enumPreference(KeyPdfQuality, PdfQuality.values()[ordinal])
    }

    val pdfName = mutablePdfName.asStateFlow()

    /**
     * This holds a property reference, not the LiveData itself; callers invoke it to get the
     * LiveData.
     */
    val isGrayscale = ::mutablePdfIsGrayscale

    var isGrayscaleValue: Boolean by PreferenceValue(::mutablePdfIsGrayscale)

    val pdfQuality = ::mutablePdfQuality

    var pdfQualityValue: PdfQuality by PreferenceValue(::mutablePdfQuality)

    var pendingItems: List<Any> = emptyList()

    val mutableState = MutableStateFlow(PdfState.DEFAULT)

    val state = mutableState.asStateFlow()

    val isLoading = MutableStateFlow(false)

    val events = MutableSharedFlow<Any>()

    /**
     * Answers the base class's grayscale question from the current grayscale preference.
     */
    override val isGrayscaleExport: Boolean
        get() = isGrayscaleValue

    init {
        // Runs after pages is set, since properties declared above init are initialized first.
        bindPages(pages)
    }

    companion object {
        private const val KeyPdfIsGrayscale = "KEY_PDF_IS_GRAYSCALE"
        private const val KeyPdfQuality = "KEY_PDF_QUALITY"
    }

    // What the PDF prepare screen's binding (ExportPdfPrepareBinding2) reads besides the above.

    /** True when there is no page to export. */
    val isEmpty: LiveData<Boolean> = pages.map { it.isEmpty() }

    /** Whether the pages are exported last page first; reversedLiveData is read like pdfQuality. */
    val mutableReversed = MutableLiveData(false)
    /**
     * A property reference, read the same way as pdfQuality.
     */
    val reversedLiveData = ::mutableReversed

    /** Flips the page order (the reverse-order button). */
    suspend fun toggleReverseOrder() {
        // Both LiveData are set with value, which requires the main thread. Example: pages [a, b,
        // c] becomes [c, b, a] and the flag becomes true; a second call restores both. A null
        // pages value stays null.
        withContext(Dispatchers.Main) {
            mutableReversed.value = !(mutableReversed.value ?: false)
            pages.value = pages.value?.reversed()
        }
    }
}
