// Stand-in for firebase-functions' FirebaseFunctions (firebase-functions is not served): callables
// run in this process by CloudFunctionsReplacement, which answers the app's functions from the
// in-process Firestore stand-in and never grants premium.
package com.google.firebase.functions

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}
