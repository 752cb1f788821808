// Stand-in for firebase-auth's FirebaseUser (firebase-auth is not served): a local account.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val isAnonymous: Boolean,
) {
    val displayName: String?
        get() = email?.substringBefore('@')

    val photoUrl: Uri?
        get() = null

    /** A token the local servers accept; a new one after [forceRefresh]. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        var t = token
        if (t == null || forceRefresh) {
            t = FirebaseAuth.issueToken(uid)
            token = t
        }
        return Tasks.forResult(GetTokenResult(t))
    }

    @Volatile
    private var token: String? = null
}
