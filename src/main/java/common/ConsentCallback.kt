// ConsentCallback: told the user's advertisement-push choice once its result dialog closes
// (system/AdConsentHelper.showConsentResultDialog).
package common

fun interface ConsentCallback {
    fun onConsentResult(agreed: Boolean)
}
