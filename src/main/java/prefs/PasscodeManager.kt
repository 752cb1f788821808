// Missing class written from the PIN-lock settings page: the context its PIN and biometric checks run against.
package prefs

import android.content.Context

class PasscodeManager(val context: Context)
