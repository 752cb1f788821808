// Maps the obfuscated names of androidx.activity.result onto the real API: g.k = IntentSenderRequest
// (a = intentSender, b = fillInIntent, c = flagsMask, d = flagsValues), g.a_2 = ActivityResult.
package g

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

typealias k = IntentSenderRequest

typealias a_2 = ActivityResult

val IntentSenderRequest.a: IntentSender
    get() = intentSender

val IntentSenderRequest.b: Intent?
    get() = fillInIntent

val IntentSenderRequest.c: Int
    get() = flagsMask

val IntentSenderRequest.d: Int
    get() = flagsValues
