package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import keypad.DigitKey
import keypad.KeypadKey
import keypad.KeypadListener
import viewmodel.PinInputViewModel

/**
 * The PIN entry sheet: a title, four dots for the digits typed (from the host's
 * PinInputViewModel), the error line after a wrong PIN, and the keypad (1-9, clear, 0, backspace).
 */
@Composable
fun PinInputSheet(
    modifier: Modifier = Modifier,
    title: String,
    keyListener: KeypadListener,
    dark: Boolean,
    error: String,
) {
    val viewModel: PinInputViewModel = viewModel()
    val background = if (dark) Color(0xFF1E1E1E) else Color.White
    val foreground = if (dark) Color.White else Color(0xFF212121)
    val accent = Color(0xFF2F80ED)
    val press: (KeypadKey) -> Unit = { key ->
        viewModel.clearError()
        keyListener.onKeyPressed(key)
    }
    Column(
        modifier = modifier.fillMaxWidth().background(background).padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = foreground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            repeat(4) { index ->
                val filled = index < viewModel.pin.length
                Box(
                    Modifier.size(14.dp).background(
                        if (filled) accent else foreground.copy(alpha = 0.2f),
                        CircleShape,
                    )
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(
            if (viewModel.isError) error else "",
            color = Color(0xFFE53935),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.height(20.dp),
        )
        Spacer(Modifier.height(12.dp))
        val rows = listOf(
            listOf<KeypadKey>(DigitKey(1), DigitKey(2), DigitKey(3)),
            listOf<KeypadKey>(DigitKey(4), DigitKey(5), DigitKey(6)),
            listOf<KeypadKey>(DigitKey(7), DigitKey(8), DigitKey(9)),
            listOf(KeypadKey.CLEAR, DigitKey(0), KeypadKey.BACKSPACE),
        )
        rows.forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                row.forEach { key ->
                    val label = when (key) {
                        is DigitKey -> key.digit.toString()
                        KeypadKey.BACKSPACE -> "\u232B"
                        else -> "C"
                    }
                    Box(
                        Modifier.weight(1f).height(64.dp).clickable { press(key) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(label, color = foreground, fontSize = 24.sp)
                    }
                }
            }
        }
    }
}
