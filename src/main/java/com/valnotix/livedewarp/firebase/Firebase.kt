// Firebase: the failures of calls that need the signed-in Firebase user (no uid, no push token, no
// sign-in at all).
package com.valnotix.livedewarp.firebase

object Firebase {
    class NoUidException : Exception("No Firebase uid")

    class NoTokenException : Exception("No push token")

    class NoLoginException : Exception("Not signed in")
}
