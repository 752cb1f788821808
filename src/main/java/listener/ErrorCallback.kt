// Callback that receives the exception that ended a job (an export, say).
package listener

interface ErrorCallback {
    fun onError(exception: Exception)
}
