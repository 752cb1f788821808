// Missing composables written from their callers (app/ui/components/FeatureScreens.kt,
// FeatureVoteActivity): the app's Compose theme, and the ripple the survey's chips and buttons
// take. ThemeDefaults.java beside this file is the compiler output of ProvideIndicationTheme
// (explicit composer, left out of the build); its values are the ones used here.
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/** The app's Material theme: dark or light colours around [content]. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
}

/** Ripples of [content]: white and stronger in the dark theme, black and lighter in the light one. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProvideIndicationTheme(content: @Composable () -> Unit) {
    val dark = isSystemInDarkTheme()
    val configuration = RippleConfiguration(
        if (dark) Color.White else Color.Black,
        RippleAlpha(0.08f, 0.12f, 0.04f, if (dark) 0.8f else 0.2f),
    )
    CompositionLocalProvider(LocalRippleConfiguration provides configuration, content = content)
}
