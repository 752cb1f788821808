// Stand-in for firebase-auth's FirebaseAuth (firebase-auth is not served): local accounts kept in
// this process only; a user signs in with an e-mail address (and password); no real accounts.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    /** Told of every sign-in and sign-out, and once soon after it is added (on the main thread, as the real one). */
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class LocalAccount(val uid: String, val email: String, var passwordHash: String?)

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    private var user: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = user

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        // The real FirebaseAuth delivers the first callback later, posted to the main thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post { if (listeners.contains(listener)) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signInAnonymously(): Task<AuthResult> {
        val current = user
        if (current != null) return Tasks.forResult(LocalAuthResult(current))
        return Tasks.forResult(LocalAuthResult(setUser(FirebaseUser(newUid(), null, true))))
    }

    /** Makes a new local account; fails if the address is taken or malformed. */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = normalise(email) ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."))
        if (password.length < 6) {
            return Tasks.forException(FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."))
        }
        val account = LocalAccount(newUid(), key, hash(password))
        if (accounts.putIfAbsent(key, account) != null) {
            return Tasks.forException(FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."))
        }
        return Tasks.forResult(LocalAuthResult(setUser(FirebaseUser(account.uid, account.email, false))))
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = normalise(email) ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."))
        val account = accounts[key]
            ?: return Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."))
        if (account.passwordHash != hash(password)) {
            return Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."))
        }
        return Tasks.forResult(LocalAuthResult(setUser(FirebaseUser(account.uid, account.email, false))))
    }

    fun signOut() {
        setUser(null)
    }

    private fun setUser(newUser: FirebaseUser?): FirebaseUser? {
        user = newUser
        for (listener in listeners) listener.onAuthStateChanged(this)
        return newUser
    }

    private class LocalAuthResult(private val signedIn: FirebaseUser?) : AuthResult {
        override val user: FirebaseUser?
            get() = signedIn
    }

    companion object {
        private val instance = FirebaseAuth()
        private val accounts = ConcurrentHashMap<String, LocalAccount>()
        private val tokens = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        private fun newUid(): String = UUID.randomUUID().toString().replace("-", "").substring(0, 28)

        private fun normalise(email: String): String? {
            val e = email.trim().lowercase()
            return if (android.util.Patterns.EMAIL_ADDRESS.matcher(e).matches()) e else null
        }

        private fun hash(password: String): String =
            MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Issues an ID token for a local user; the local servers map it back with [uidForToken]. */
        internal fun issueToken(uid: String): String {
            val token = "local-" + UUID.randomUUID().toString()
            tokens[token] = uid
            return token
        }

        /** The uid an ID token from this stand-in was issued to, or null (stand-in helper for the local servers). */
        @JvmStatic
        fun uidForToken(token: String?): String? = if (token == null) null else tokens[token]
    }
}
