// AuthSnapshot: the signed-in account at one moment (uid, whether it is a real sign-in rather than
// an anonymous one, and the profile shown on the premium screens).
package app.purchases.firestore

import android.net.Uri

data class AuthSnapshot(
    val userId: String?,
    val isSignedIn: Boolean,
    val email: String?,
    val displayName: String?,
    val photoUri: Uri?,
) {
    /** The account's uid while it is signed in, else null. */
    val user: String?
        get() = userId?.takeIf { isSignedIn }

    /** The name the settings' premium header shows: the display name, else the e-mail. */
    val name: String?
        get() = displayName ?: email

    /** The account's picture (the premium header's image). */
    val imageUri: Uri?
        get() = photoUri
}
