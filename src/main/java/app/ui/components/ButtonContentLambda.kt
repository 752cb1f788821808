/*
 * Supplies two stacked, centred lines of purchase-button text: a small caption above a
 * medium-weight label. It is a RowScope content lambda, the receiver type of a Material Button
 * content slot.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.graphics.ColorUtils
import app.style.Colors
import app.style.ThemeColors
import com.valnotix.livedewarp.R

val ButtonContentLambda: @Composable RowScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.billing_in_app_purchase_label2),
            fontSize = 10.sp,
            style = ThemeColors.caption,
            color = ColorUtils.themed(Colors.textDark, Colors.surfaceLight).copy(alpha = 0.5f)
        )
        // Leaves a 4dp gap between caption and label, inside the 6dp vertical padding.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.billing_in_app_purchase_label3),
            style = ThemeColors.body.medium,
            color = ColorUtils.themed(Colors.textDark, Colors.surfaceLight)
        )
    }
}
