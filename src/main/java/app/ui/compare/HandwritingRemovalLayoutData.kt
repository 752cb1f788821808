package app.ui.compare

import androidx.compose.ui.graphics.ImageBitmap

/**
 * afterImageBitmap may be null, but PhotoBoxContent force-unwraps it whenever the after image is
 * shown.
 */
data class HandwritingRemovalLayoutData(

    val beforeImageBitmap: ImageBitmap,
    val afterImageBitmap: ImageBitmap?,
    val isTooltipVisible: Boolean

)
