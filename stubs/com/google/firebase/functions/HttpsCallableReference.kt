// Stand-in for firebase-functions' HttpsCallableReference and HttpsCallableResult (firebase-functions
// is not served): a call runs the named function of CloudFunctionsReplacement on a background thread.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executors

class HttpsCallableReference internal constructor(private val name: String) {

    fun call(): Task<HttpsCallableResult> = call(null)

    fun call(data: Any?): Task<HttpsCallableResult> =
        Tasks.call(executor) { HttpsCallableResult(CloudFunctionsReplacement.invoke(name, data)) }

    private companion object {
        val executor = Executors.newCachedThreadPool()
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

/** The error a callable answers with when it does not exist or fails. */
class FirebaseFunctionsException(message: String, val code: Code) : com.google.firebase.FirebaseException(message) {
    enum class Code { OK, NOT_FOUND, INVALID_ARGUMENT, UNAUTHENTICATED, INTERNAL }
}
