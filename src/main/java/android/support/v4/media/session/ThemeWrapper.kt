package android.support.v4.media.session

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme around [content] (a_2.d as a top-level function). */
@Composable
fun d(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) = a_2.d(darkTheme, content)
