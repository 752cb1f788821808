// Test host: Robolectric's native graphics sets up its file-descriptor constants at the first file
// decode and aborts the JVM when that decode runs on a background thread (the app's thumbnail and
// OCR workers decode on theirs, as on a device). Before each test the native runtime is loaded and
// one decode runs on the test's main thread, so the first is never a worker's.
// Found by Robolectric through META-INF/services (TestEnvironmentLifecyclePlugin).
package com.valnotix.livedewarp

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class DecodeOnMainThread : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    DefaultNativeRuntimeLoader.injectAndLoad()
    val empty = File.createTempFile("decode", ".jpg")
    FileInputStream(empty).use { BitmapFactory.decodeFileDescriptor(it.fd) }
    empty.delete()
  }
}
