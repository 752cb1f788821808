// Stand-in for firebase-auth's FirebaseAuthException (firebase-auth is not served).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)
