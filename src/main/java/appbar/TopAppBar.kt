// The app's top bar (Compose, Material): the screen's title and a back arrow that calls onBack.
package appbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.material.TopAppBar as MaterialTopAppBar

@Composable
fun TopAppBar(title: String, elevation: Dp, onBack: () -> Unit) {
    MaterialTopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        },
        elevation = elevation,
    )
}
