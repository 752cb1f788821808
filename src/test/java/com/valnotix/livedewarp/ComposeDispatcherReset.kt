// Test host: Compose's main-thread dispatcher (AndroidUiDispatcher.Main) is made once a JVM, while
// Robolectric drops the main looper's messages and the Choreographer's callbacks after each test. A
// dispatch the dispatcher had posted when a test ended is then dropped too, its "scheduled" flags
// stay set, and no Compose coroutine of a later test runs again: not even Compose's once-a-process
// snapshot observer, so no later screen recomposes. Before each test the flags are cleared: the
// test's first Compose dispatch posts anew and runs what waits in the queue (the looper is emptied
// after this plugin runs, so nothing can be posted here).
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
      field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
      field("scheduledFrameDispatch").setBoolean(dispatcher, false)
    }
  }
}
