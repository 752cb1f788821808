// Test host: every test starts the Application anew in one JVM, while a device starts it once a
// process. The start (PostMigrationInitializer) makes the OCR work manager only where none exists,
// and the manager keeps the task and page tables of the Application that made it. Before each
// test's Application is made, the previous one's manager is let go, so the start makes this one's.
// Found by Robolectric through META-INF/services (TestEnvironmentLifecyclePlugin).
package com.valnotix.livedewarp

import app.coroutines.callbacks.OcrWorkManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class OcrWorkManagerReset : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    OcrWorkManager.instance = null
  }
}
