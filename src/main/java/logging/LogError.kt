// logging.logError (written for FileModuleInitializer): a failure that does not stop the app is logged and
// sent to the crash reports.
package logging

fun logError(throwable: Throwable) {
    android.util.Log.e("App", throwable.message ?: throwable.toString(), throwable)
    ErrorLogger.record(throwable)
}
