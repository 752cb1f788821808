/*
 * Converts a Compose color space to the platform ColorSpace, supporting only the two BT.2020 HDR
 * curves; any other space gives null.
 */
package app.graphics

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

object ColorSpaceMapper {

    @JvmStatic
    fun toColorSpace(colorSpace: androidx.compose.ui.graphics.colorspace.ColorSpace): ColorSpace? = when (colorSpace) {
        ColorSpaces.Bt2020Hlg -> ColorSpace.get(ColorSpace.Named.BT2020_HLG)
        ColorSpaces.Bt2020Pq -> ColorSpace.get(ColorSpace.Named.BT2020_PQ)
        else -> null
    }
}
