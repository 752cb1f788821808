package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.icons.leadingHeaderIcon
import app.style.Colors
import app.style.TextStyles
import app.style.ThemeColors

/**
 * Any nonzero isFullPage shows only the plain label with no icon.
 */
@Composable
fun HeaderText(title: String, isFullPage: Int) {
    if (isFullPage == 0) {
        // Icon badge followed by the title
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 12.dp, end = 16.dp)
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(18.dp)
                    .background(Colors.iconBackground, RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = leadingHeaderIcon(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp),
                    tint = colorResource(id = 2131100336)
                )
            }
            Text(
                text = title, color = colorResource(id = 2131100157), style = TextStyles.headline
            )
        }
    } else {

        Text(text = title, style = ThemeColors.label.style)
    }

}
