// AuthScreen: the steps of the student (education e-mail) check: enter the e-mail, enter the code
// sent to it, done.
package app.billing.flow

enum class AuthScreen {
    ENTER_EMAIL,
    ENTER_PIN,
    AUTH_DONE,
}
