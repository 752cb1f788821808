// StudentAuthContent: the screen of the student (education e-mail) check: enter the school e-mail
// address, then the code mailed to it; the server's answer decides, the screen only relays it.
package com.valnotix.elvedex.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.flow.AuthError
import app.billing.flow.AuthScreen
import com.valnotix.livedewarp.R

@Composable
fun StudentAuthContent(activity: StudentAuthActivity) {
    val viewModel = activity.viewModel
    val screen by viewModel.screenState.collectAsState()
    val email by viewModel.emailInput.collectAsState()
    val code by viewModel.codeInput.collectAsState()
    val error by viewModel.errorState.collectAsState()
    MaterialTheme {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(R.string.student_auth_title), style = MaterialTheme.typography.titleLarge)
            when (screen) {
                AuthScreen.ENTER_EMAIL -> {
                    Text(stringResource(R.string.student_auth_email_message))
                    OutlinedTextField(
                        value = email,
                        onValueChange = { viewModel.emailInput.value = it },
                        label = { Text(stringResource(R.string.student_auth_email_label)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Button(onClick = { viewModel.submitEmail() }, enabled = email.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.student_auth_send_code))
                    }
                }
                AuthScreen.ENTER_PIN -> {
                    Text(stringResource(R.string.student_auth_code_message, email))
                    OutlinedTextField(
                        value = code,
                        onValueChange = { viewModel.codeInput.value = it },
                        label = { Text(stringResource(R.string.student_auth_code_label)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Button(onClick = { viewModel.submitCode() }, enabled = code.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.student_auth_verify))
                    }
                }
                AuthScreen.AUTH_DONE -> {
                    Text(stringResource(R.string.student_auth_done))
                    Button(onClick = { viewModel.done() }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
            error?.let { Text(stringResource(errorText(it)), color = MaterialTheme.colorScheme.error) }
            TextButton(onClick = { viewModel.close() }) { Text(stringResource(android.R.string.cancel)) }
        }
    }
}

private fun errorText(error: AuthError): Int = when (error) {
    AuthError.NOT_EDUCATION_EMAIL -> R.string.student_auth_error_not_education_email
    AuthError.ALREADY_VERIFIED_MAIL -> R.string.student_auth_error_already_verified
    AuthError.SEND_EMAIL_FAILED -> R.string.student_auth_error_send_failed
    AuthError.INVALID_PIN -> R.string.student_auth_error_invalid_code
    AuthError.UNKNOWN_ERROR -> R.string.student_auth_error_unknown
}
