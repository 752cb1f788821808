// The PPTP sample screen's bar: the title and three switches (original, enhanced, tooltip), shown
// once the enhanced page is on screen; a bottom border once PPTP was turned on.
package bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compare.TopAppBarState
import com.valnotix.livedewarp.R

@Composable
fun BottomNavigationBar(
    title: String?,
    state: TopAppBarState,
    onPagesClick: () -> Unit,
    onSummaryClick: () -> Unit,
    onStudyHistoryClick: () -> Unit,
) {
    if (!state.visible) return
    Column(Modifier.fillMaxWidth()) {
        // The title has a line of its own, so that the switches leave it room for whole words.
        Text(
            text = title ?: stringResource(R.string.pptp_camera_camera),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onPagesClick) { Text(stringResource(R.string.pptp_sample_original)) }
            TextButton(onClick = onSummaryClick) { Text(stringResource(R.string.pptp_sample_enhanced)) }
            TextButton(onClick = onStudyHistoryClick) { Text(stringResource(R.string.pptp_sample_compare)) }
        }
        if (state.hasBorder) {
            Row(Modifier.fillMaxWidth().height(1.dp).background(Color(0x1F000000))) {}
        }
    }
}
