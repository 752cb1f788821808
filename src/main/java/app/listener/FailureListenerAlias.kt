// Maps the name app.listener.FailureListener onto listener.ErrorCallback (onFailure = onError).
package app.listener

import listener.ErrorCallback

typealias FailureListener = ErrorCallback

fun ErrorCallback.onFailure(exception: Exception) = onError(exception)
