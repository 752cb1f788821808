// Test host: every test starts the Application anew in one JVM, while a device starts it once a
// process. The camera preview's frame modules (FrameThrottler) run their processors on one thread
// a processor name, kept process-wide; the camera screens of earlier tests stay open and keep
// theirs on it. Before each test's Application is made, those threads are closed and forgotten,
// so this test's camera makes its own.
// Found by Robolectric through META-INF/services (TestEnvironmentLifecyclePlugin).
package com.valnotix.livedewarp

import imageproc.FrameThrottler
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.cancel
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class FrameScopesReset : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    for (scope in FrameThrottler.scopes.values) {
      scope.cancel()
      (scope.coroutineContext[kotlinx.coroutines.CoroutineDispatcher] as? ExecutorCoroutineDispatcher)?.close()
    }
    FrameThrottler.scopes.clear()
  }
}
