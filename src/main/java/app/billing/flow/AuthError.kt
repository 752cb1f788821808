// AuthError: why a step of the student check failed, as the screen shows it; analyticsValue() is the
// name the "edu_promotion" event records.
package app.billing.flow

enum class AuthError {
    NOT_EDUCATION_EMAIL,
    ALREADY_VERIFIED_MAIL,
    SEND_EMAIL_FAILED,
    INVALID_PIN,
    UNKNOWN_ERROR;

    fun analyticsValue(): String = name.lowercase()
}
