package com.valnotix.livedewarp

import android.Manifest
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The program starts: the launcher comes up through the Application and hands on to its screens. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

  @Test
  fun launcherStartsThroughTheApplication() {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    assertTrue(app is Application)
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(SplashActivity::class.java.name, launch.component!!.className)

    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    shadowOf(Looper.getMainLooper()).idle()

    // With the camera permission granted, the splash opens the library with the camera above it.
    val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
    assertEquals(setOf(LibraryActivity::class.java.name, CameraActivity::class.java.name), started.toSet())
    assertTrue(splash.isFinishing)
  }

  @Test
  fun withoutPermissionTheSplashAsksForIt() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The permission screen is shown and the request for the camera is made.
    assertTrue(splash.findViewById<android.view.View>(android.R.id.content) != null)
    val request = shadowOf(splash).lastRequestedPermission
    assertTrue(request != null && request.requestedPermissions.contains(Manifest.permission.CAMERA))
  }
}
