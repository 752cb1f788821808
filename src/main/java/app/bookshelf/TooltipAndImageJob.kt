/*
 * Drives PptpViewModel's state from outside. One method mirrors a preference into the toolbar
 * border. The other swaps in a second image after a delay and records that it was shown.
 */
package app.bookshelf

import android.graphics.BitmapFactory
import androidx.lifecycle.asFlow
import app.graphics.ImageUtils
import app.prefs.AppPreferences
import app.prefs.PrimitivePref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class TooltipAndImageJob(private val viewModel: PptpViewModel) {
    suspend fun collectTooltipPreference() {
        PrimitivePref("KEY_SHOW_COMPARE_BUTTON_LONG_PRESS_TOOLTIP", 0, true).asFlow().collect {
            viewModel.updateToolbarState(showBorder = it)
        }
    }

    suspend fun showPptpWow() {
        delay(1500)
        val bitmap = BitmapFactory.decodeResource(viewModel.app.resources, R.drawable.fpp_pptp_wow_light)
        val image = ImageUtils(bitmap)
        viewModel.imageState.update { it.copy(imageUtils = image) }
        // Passing true positionally sets visible, and the border stays as it was.
        viewModel.updateToolbarState(true)
        AppPreferences.setProperty("KEY_HAS_SEEN_PPTP_WOW", true)
    }
}
