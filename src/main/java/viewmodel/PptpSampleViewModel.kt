// The PPTP sample screen: shows a sample page as the camera would take it, then (after 1.5 s) the
// same page as page enhancement (PPTP) makes it, with a top bar to switch between the two and
// buttons to replay the enhancement, show the original again, or turn PPTP on in the camera.
package viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.common.PreferenceStore
import app.graphics.ImageUtils
import app.ui.compare.ImageLayoutData
import app.ui.compare.TopAppBarState
import com.valnotix.livedewarp.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PptpSampleViewModel(app: Application) : AndroidViewModel(app) {

    /** The page as scanned. */
    private val original = ImageUtils(BitmapFactory.decodeResource(app.resources, R.drawable.fpp_pptp_light))

    /** The page after enhancement. */
    private val enhanced = ImageUtils(BitmapFactory.decodeResource(app.resources, R.drawable.fpp_pptp_wow_light))

    private val mutableState = MutableStateFlow(TopAppBarState(false, false))

    /** The top bar: hidden until the enhanced page is shown, with a border once PPTP is on. */
    val state: StateFlow<TopAppBarState> = mutableState

    private val mutableSampleSummary = MutableStateFlow(ImageLayoutData(original, null, true, true))

    /** What the sample shows: the page on screen and, while comparing, the original. */
    val sampleSummary: StateFlow<ImageLayoutData> = mutableSampleSummary

    private var job: Job? = null

    init {
        showEnhancement()
    }

    /** Shows the original, then after 1.5 s the enhanced page (the "wow" moment, seen once). */
    private fun showEnhancement() {
        job?.cancel()
        mutableSampleSummary.value = ImageLayoutData(original, null, true, true)
        job = viewModelScope.launch {
            delay(1500)
            mutableSampleSummary.value = ImageLayoutData(enhanced, original, true, false)
            mutableState.value = mutableState.value.copy(visible = true)
            PreferenceStore.preferences().edit().putBoolean("KEY_HAS_SEEN_PPTP_WOW", true).apply()
        }
    }

    /** Top bar: the page as scanned. */
    fun onPagesClick() {
        job?.cancel()
        mutableSampleSummary.value = ImageLayoutData(original, null, false, false)
    }

    /** Top bar: the enhanced page (compared with the original while held). */
    fun onSummaryClick() {
        job?.cancel()
        mutableSampleSummary.value = ImageLayoutData(enhanced, original, false, false)
    }

    /** Top bar: shows or hides the compare tooltip. */
    fun onStudyHistoryClick() {
        val current = mutableSampleSummary.value
        mutableSampleSummary.value = current.copy(isTooltipVisible = !current.isTooltipVisible)
    }

    /** Replays the enhancement from the original page. */
    fun onRegenerateClick() = showEnhancement()

    /** Back to the page as scanned. */
    fun onRestoreSavedClick() = onPagesClick()

    /** Turns page enhancement on for the camera and stops the "new" badge. */
    fun onSaveSummaryClick() {
        PreferenceStore.preferences().edit()
            .putBoolean("KEY_USE_PPTP", true)
            .putBoolean("KEY_SHOW_PPTP_NEW_BADGE", false)
            .apply()
        mutableState.value = mutableState.value.copy(hasBorder = true)
    }
}
