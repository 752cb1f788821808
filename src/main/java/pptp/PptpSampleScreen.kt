// The PPTP sample page: the sample image (the original while the image is held), a progress
// indicator while the enhancement runs, the compare tooltip, and the three actions.
package pptp

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compare.ImageLayoutData
import com.valnotix.livedewarp.R

@Composable
fun PptpSampleScreen(
    modifier: Modifier,
    sample: ImageLayoutData,
    onRegenerateClick: () -> Unit,
    onRestoreSavedClick: () -> Unit,
    onSaveSummaryClick: () -> Unit,
) {
    var pressed by remember { mutableStateOf(false) }
    Column(modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .pointerInput(Unit) {
                    detectTapGestures(onPress = {
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    })
                },
            contentAlignment = Alignment.Center,
        ) {
            val bitmap = if (pressed) sample.beforeImageBitmap else (sample.afterImageBitmap ?: sample.beforeImageBitmap)
            Image(bitmap = bitmap, contentDescription = null, contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize())
            if (sample.isLoading) {
                CircularProgressIndicator()
            }
            if (sample.isTooltipVisible && !sample.isLoading) {
                Text(
                    text = stringResource(R.string.pptp_sample_hold_to_compare),
                    modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
                )
            }
        }
        // Three buttons share the width: a narrow inner padding leaves their words room to wrap
        // between words only.
        val inner = PaddingValues(horizontal = 8.dp, vertical = 8.dp)
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedButton(onClick = onRegenerateClick, modifier = Modifier.weight(1f), contentPadding = inner) {
                Text(stringResource(R.string.pptp_sample_again), textAlign = TextAlign.Center)
            }
            OutlinedButton(onClick = onRestoreSavedClick, modifier = Modifier.weight(1f), contentPadding = inner) {
                Text(stringResource(R.string.pptp_sample_original), textAlign = TextAlign.Center)
            }
            Button(onClick = onSaveSummaryClick, modifier = Modifier.weight(1f), contentPadding = inner) {
                Text(stringResource(R.string.pptp_sample_use), textAlign = TextAlign.Center)
            }
        }
    }
}
