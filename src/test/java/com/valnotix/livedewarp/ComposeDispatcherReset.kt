// Test host: Compose's main-thread dispatcher (AndroidUiDispatcher.Main) is made once a JVM, while
// Robolectric drops the main looper's messages and the Choreographer's callbacks after each test. A
// dispatch the dispatcher had posted when a test ended is then dropped too, its "scheduled" flags
// stay set, and no Compose coroutine of a later test runs (no recomposition). Before each test the
// dispatcher is left as a new process would have it: nothing queued, nothing scheduled.
// Found by Robolectric through META-INF/services (TestEnvironmentLifecyclePlugin).
package com.valnotix.livedewarp

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
    if (!main.isInitialized()) return
    val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor]!!
    fun field(name: String) = dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }
    synchronized(field("lock").get(dispatcher)) {
      (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
      (field("toRunOnFrame").get(dispatcher) as MutableCollection<*>).clear()
      field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
      field("scheduledFrameDispatch").setBoolean(dispatcher, false)
    }
  }
}
