package com.valnotix.livedewarp.activity

import B0.x0_2
import R0.a_2
import R0.d_2
import Y0.p_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import l0.m0_2
import theme.AppColors

object ComposableSingletonsFeatureVoteActivity {
    /**
     * This fills the whole screen, with a background built from AppColors.background and
     * AppColors.backgroundAlt.
     */
    val composableLambda: @Composable () -> Unit = {
        Box(
            modifier = a_2.a(
                Modifier
                    .fillMaxSize()
                    .background(
                        p_2.g(AppColors.background, AppColors.backgroundAlt, currentComposer),
                        p_2.a,
                    ),
                m0_2(3, 2),
            ),
            contentAlignment = d_2.e,
        ) {
            // This is the only child, and it receives AppColors.accent and the current composer.
            x0_2.b(0.0f, 0, 0, AppColors.accent, 0L, currentComposer, null)
        }
    }
}
