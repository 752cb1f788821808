// Maps the obfuscated firebase-auth listener name auth.g_2 (FirebaseAuth.AuthStateListener, whose
// onAuthStateChanged was shrunk to a) onto the stand-in's real API.
package auth

import com.google.firebase.auth.FirebaseAuth

interface g_2 : FirebaseAuth.AuthStateListener {
    fun a(firebaseAuth: FirebaseAuth)

    override fun onAuthStateChanged(auth: FirebaseAuth) = a(auth)
}
