// ErrorMessages in Kotlin (the decompiled ErrorMessages.java builds an R8-merged CancelLogContinuation
// through a kotlin function-reference copy (app.types.PreparerReference); it stays in the tree out of the
// build). createFailureHandler(handler) is the send-to-PC upload callback that reports a failed upload to
// [handler] as (exception, reason text); start, progress and success need nothing.
package app.compose2

import app.api.TransferCallback

object ErrorMessages {
    /** The text a failure is described with: its message, else its class name. */
    @JvmStatic
    fun defaultFailureReason(throwable: Throwable): String = throwable.message ?: throwable.javaClass.simpleName

    @JvmStatic
    fun createFailureHandler(handler: Function2<Any?, Any?, Any?>): TransferCallback =
        object : TransferCallback {
            override fun onStart() {}

            override fun onSuccess(result: String?) {}

            override fun onFailure(exception: Exception) {
                handler.invoke(exception, defaultFailureReason(exception))
            }

            override fun onProgress(progress: Int, current: Long, total: Long) {}
        }
}
