/*
 * Draws one of three fixed images, chosen by kind. The three companion instances stand for those
 * kinds, so callers can pass a ready-made composable lambda instead of building a new one.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.ui.theme.Palette
import app.ui.theme.themedColor

class IconContent(private val kind: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            // An aspect ratio of 0.9 makes the height width divided by 0.9, for example 90 wide
            // and 100 tall. RoundedCornerShape(4) rounds the corners by 4 percent of the size.
            0 -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.9F)
                    .background(themedColor(Palette.surfaceLight, Palette.surfaceDark), RoundedCornerShape(4)),
            ) {
                // The image fills 80 percent of the box and is centered, leaving a margin on every
                // side.
                Image(
                    painter = painterResource(2131231439),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).fillMaxSize(0.8F),
                )
            }
            // Kinds 1 and 2 differ only in the drawable; both use the same tint color.
            1 -> Icon(
                painter = painterResource(2131231393),
                contentDescription = null,
                tint = colorResource(2131100336),
            )
            else -> Icon(
                painter = painterResource(2131231420),
                contentDescription = null,
                tint = colorResource(2131100336),
            )
        }
    }

    companion object {
        @JvmField
        val placeholder = IconContent(0)

        @JvmField
        val primaryIcon = IconContent(1)

        @JvmField
        val secondaryIcon = IconContent(2)
    }
}
