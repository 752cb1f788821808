package ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.camera.getPageFile
import viewmodel.HandwritingProgress

/**
 * The page being cleaned (with a spinner while the model runs), then the cleaned image.
 * [onRetry] runs the removal again; [onCompare] is for comparing with the original (not shown).
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun HandwritingContent(modifier: Modifier, progress: HandwritingProgress, onRetry: () -> Unit, onCompare: () -> Unit) {
    val before = remember(progress.beforePage.path) {
        BitmapFactory.decodeFile(progress.beforePage.getPageFile().absolutePath)?.asImageBitmap()
    }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val shown = progress.progressImage ?: before
        if (shown != null) {
            Image(bitmap = shown, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        if (progress.progressImage == null) CircularProgressIndicator()
    }
}
