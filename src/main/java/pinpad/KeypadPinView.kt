// The PIN screen's body (PinActivity): a title, four dots for the digits typed (the view model's pin),
// the error line after a wrong PIN, the biometric hint when biometrics can be used, and the keypad
// (1-9, clear, 0, backspace), whose clicks go to keyListener.
package pinpad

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bookshelf.PinViewModel
import com.valnotix.livedewarp.R
import keypad.DigitKey
import keypad.KeypadKey
import keypad.KeypadListener

@Composable
fun KeypadPinView(
    modifier: Modifier,
    viewModel: PinViewModel,
    title: String,
    useBiometric: Boolean,
    biometricSubtitle: String,
    keyListener: KeypadListener,
) {
    val pin by viewModel.pin.observeAsState("")
    val wrong by viewModel.wrongPin.observeAsState(false)
    val foreground = MaterialTheme.colors.onBackground
    val press: (KeypadKey) -> Unit = { key ->
        // The error line stays until the next key.
        viewModel.wrongPin.value = false
        keyListener.onKeyPressed(key)
    }
    Column(modifier.padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = foreground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            repeat(4) { index ->
                val color = if (index < pin.length) Color(0xFF2F80ED) else foreground.copy(alpha = 0.2f)
                Box(Modifier.size(14.dp).background(color, CircleShape))
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(if (wrong) stringResource(R.string.password_incorrect) else "", color = Color(0xFFE53935), fontSize = 13.sp)
        if (useBiometric) {
            Text(biometricSubtitle, color = foreground, fontSize = 13.sp)
        }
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
                    Box(Modifier.weight(1f).height(64.dp).clickable { press(key) }, contentAlignment = Alignment.Center) {
                        Text(label, color = foreground, fontSize = 24.sp)
                    }
                }
            }
        }
    }
}
