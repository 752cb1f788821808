package app.ui.compare

import androidx.compose.ui.graphics.ImageBitmap

/**
 * afterImageBitmap may be null; PhotoBoxContent then shows the before image, even where the after
 * image is asked for.
 */
data class HandwritingRemovalLayoutData(

    val beforeImageBitmap: ImageBitmap,
    val afterImageBitmap: ImageBitmap?,
    val isTooltipVisible: Boolean

)
