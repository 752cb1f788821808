package threading

import android.os.Handler
import android.os.Looper

/** Runs work on the main (UI) thread. */
object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun post(task: () -> Unit) {
        handler.post(task)
    }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
