/*
 * Holds the screen's image and toolbar state as StateFlows. TooltipAndImageJob, started in init,
 * feeds the toolbar border from a preference and can swap the image. updateToolbarState merges
 * partial changes, so each caller changes only the fields it passes.
 */
package app.bookshelf

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.BillingHelper
import app.graphics.ImageUtils
import app.ui.compare.ImageLayoutData
import app.ui.compare.TopAppBarState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PptpViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * The light drawable is decoded on the constructing thread.
     */
    val imageState = MutableStateFlow(
        ImageLayoutData(
            ImageUtils(BitmapFactory.decodeResource(app.resources, R.drawable.fpp_pptp_light)),
            null,
            true,
            true
        )
    )

    val toolbarState = MutableStateFlow(TopAppBarState(false, false))

    init {
        // Collects inAppItems for the lifetime of viewModelScope with an empty action, so each
        // emitted item is dropped.
        BillingHelper.inAppItems.onEach { }.launchIn(viewModelScope)
        viewModelScope.launch {
            TooltipAndImageJob(this@PptpViewModel).collectTooltipPreference()
        }
    }

    // A null argument keeps the current value
    fun updateToolbarState(
        visible: Boolean? = null,
        showBorder: Boolean? = null
    ) {
        this.toolbarState.value = this.toolbarState.value.copy(
            visible = visible ?: this.toolbarState.value.visible,
            hasBorder = showBorder ?: this.toolbarState.value.hasBorder
        )
    }
}
