// The Compose parts of the premium sheet (EmailLoginDialog): the e-mail sign-in button and the title that follows the activation stage.
package app.dialog3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.billing.flow.ActivationStage
import com.valnotix.livedewarp.R

/** Starts the e-mail sign-in; disabled once an address is known. */
@Composable
fun EmailLoginButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) {
        Text(stringResource(R.string.title_email_login))
    }
}

/** The sheet's title: the sign-in request until the user is signed in, then the done message. */
@Composable
fun EmailLoginMessageTitle(modifier: Modifier = Modifier, status: ActivationStage) {
    val text = when (status) {
        ActivationStage.LOGGED_IN, ActivationStage.PURCHASED, ActivationStage.ACTIVATED, ActivationStage.ALREADY_ACTIVE ->
            stringResource(R.string.email_login_title_done)
        else -> stringResource(R.string.title_email_login)
    }
    Text(text, modifier = modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
}
