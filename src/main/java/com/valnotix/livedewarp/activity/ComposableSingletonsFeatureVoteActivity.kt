/*
 * Holds one composable lambda that draws a full-screen loading state. It shows a centred progress
 * spinner on a background that themedColor picks from AppColors.background and
 * AppColors.backgroundAlt.
 */
package com.valnotix.livedewarp.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import palette.themedColor
import theme.AppColors

object ComposableSingletonsFeatureVoteActivity {
    /**
     * The background is applied before systemBarsPadding, so the colour reaches under the system
     * bars while the spinner is centred only within the padded area.
     */
    val composableLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                    .fillMaxSize()
                    .background(
                        themedColor(AppColors.background, AppColors.backgroundAlt),
                        RectangleShape,
                    )
                    .systemBarsPadding(),
            contentAlignment = Alignment.Center,
        ) {
            // This is the only child, and it receives AppColors.accent.
            CircularProgressIndicator(color = AppColors.accent)
        }
    }
}
