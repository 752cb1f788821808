// How the premium sheet (EmailLoginDialog) asks for a sign-in or a payment: an e-mail sign-in request, and opening a pending payment page.
package app.dialog3

import android.content.Intent
import android.net.Uri
import app.common.PreferenceStore

object PaymentMethod {

    /** A sign-in with e-mail and password; [email] is the address already known (null: none). */
    class Email(val email: String?)

    @JvmStatic
    fun createEmail(email: String?): Email = Email(email)

    /** Opens the payment page [url] in the browser, outside the app's task. */
    @JvmStatic
    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PreferenceStore.context().startActivity(intent)
    }
}
