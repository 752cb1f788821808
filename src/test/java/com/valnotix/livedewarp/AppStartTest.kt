package com.valnotix.livedewarp

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valnotix.elvedex.crash.CrashMainActivity
import com.valnotix.elvedex.wg.WGMainActivity
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.common.PreferenceStore

/** The program starts: the launcher comes up through the Application and hands on to its screens. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  /** The splash has asked for its permissions (the system's screen is up). */
  private fun asked(splash: SplashActivity) = Launcher.await("the permission request") { shadowOf(splash).lastRequestedPermission }

  /** The app's screens started so far (not the system's: the permission request). */
  private fun startedSoFar(): List<Intent> =
    generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component != null }.toList()

  /** Taps the visible view that shows [text] (a button of the guide). */
  private fun tap(root: View, text: String) {
    fun find(v: View): View? = when {
      v.visibility != View.VISIBLE -> null
      v is TextView && v.text.toString() == text -> v
      v is ViewGroup -> (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it)) }
      else -> null
    }
    Launcher.await("'$text' on " + Screens.texts(root)) { find(root) }.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
  }

  @Test
  fun launcherGoesThroughTheGuideToTheCamera() {
    assertTrue(app is Application)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(SplashActivity::class.java.name, launch.component!!.className)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    asked(splash)

    // The user grants what the splash asks for; on the first open the start guide comes above the
    // camera, which has the library below it (the latest started first).
    Screens.answerPermissions(splash, grant = true)
    val started = startedSoFar()
    assertEquals(
      listOf(WGMainActivity::class.java.name, CameraActivity::class.java.name, LibraryActivity::class.java.name),
      started.map { it.component!!.className })
    assertTrue(splash.isFinishing)

    // The guide: four pages, then the tips page (its tips read), whose button closes it.
    val guide = Robolectric.buildActivity(WGMainActivity::class.java, started[0]).setup().get()
    val root = guide.window.decorView
    Launcher.waitFor("the guide's first page") { Screens.texts(root).contains(guide.getString(R.string.wg_page_text_0)) }
    listOf(R.string.wg_page_text_1, R.string.wg_page_text_2, R.string.wg_page_text_3).map(guide::getString).forEach { page ->
      tap(root, guide.getString(R.string.wg_next))
      Launcher.waitFor("the guide's page '$page'") { Screens.texts(root).any { it.startsWith(page) } }
    }
    tap(root, guide.getString(R.string.wg_next))
    val tips = listOf(R.string.wg_tip_1, R.string.wg_tip_4).map { guide.getString(it) }
    Launcher.waitFor("the tips page") { Screens.texts(root).containsAll(tips) }
    tap(root, guide.getString(R.string.done))
    Launcher.waitFor("the guide to close") { guide.isFinishing }

    // The camera comes up, and no crash screen follows it: once it shows its controls and has
    // nothing of its start left to run, the point where it would have come is past.
    val camera = Robolectric.buildActivity(CameraActivity::class.java, started[1]).setup().get()
    Launcher.waitFor("the camera's controls") {
      Screens.texts(camera.window.decorView).isNotEmpty() && shadowOf(Looper.getMainLooper()).isIdle
    }
    assertEquals(emptyList<String>(), startedSoFar().map { it.component?.className }.filter { it == CrashMainActivity::class.java.name })
    assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()))
    assertFalse(camera.isFinishing)

    // The next start goes straight on to the camera: the guide shows on the first open only.
    val next = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Launcher.waitFor("the splash to hand on") { next.isFinishing }
    assertEquals(listOf(CameraActivity::class.java.name, LibraryActivity::class.java.name),
      startedSoFar().map { it.component!!.className })
  }

  @Test
  fun refusedPermissionsKeepTheSplashWithTheWayToTheSettings() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val request = asked(splash)
    assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))

    // The user refuses: the splash says which permission it needs and offers the app's settings.
    Screens.answerPermissions(splash, grant = false)
    val texts = Screens.texts(splash.window.decorView)
    val message = texts.single { it.contains(splash.getString(R.string.permission_denied_message)) }
    assertTrue(message.startsWith(splash.getString(R.string.permission_required_format, splash.getString(R.string.perm_storage_name))))
    assertTrue(message.contains("CAMERA"))
    assertTrue(texts.contains(splash.getString(R.string.splash_permission_settings)))
    assertFalse(splash.isFinishing)
    assertEquals(emptyList<Intent>(), startedSoFar())

    tap(splash.window.decorView, splash.getString(R.string.splash_permission_settings))
    val settings = Launcher.await("the app's settings to be started") { shadowOf(splash).nextStartedActivityForResult }
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.action)
    assertEquals("package:" + app.packageName, settings.intent.dataString)
  }

  @Test
  @Config(qualifiers = "ko-rKR")
  fun onAKoreanDeviceTheAdvertisingConsentIsAskedOnceAfterThePermissionsAndKept() {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    val asked = asked(splash).requestedPermissions
    assertTrue(asked.contains(Manifest.permission.POST_NOTIFICATIONS))
    Screens.answerPermissions(splash, grant = true)

    // After the permissions the start asks whether the user wants pushes about offers, and waits for the answer.
    val consent = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(consent.isShowing)
    assertTrue(Screens.texts(consent.window!!.decorView).contains(splash.getString(R.string.ad_consent_message)))
    assertEquals(emptyList<Intent>(), startedSoFar())
    consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // The choice is shown back with its date; the start goes on once that is closed.
    val result = Launcher.await("the consent's result") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== consent } }
    assertTrue(Screens.texts(result.window!!.decorView).contains(splash.getString(R.string.ad_consent_result_agreed_title)))
    assertEquals(emptyList<Intent>(), startedSoFar())
    result.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    Launcher.waitFor("the splash to go on") { splash.isFinishing }
    val prefs = PreferenceStore.getPreferences()
    assertTrue(prefs.getLong("KEY_CONSENT_TIMESTAMP_OF_SHOW_ADVERTISEMENT_PUSH", -1L) > 0L)
    assertTrue(prefs.getBoolean("channel_advertisement_id", false))
    assertTrue(startedSoFar().any { it.component!!.className == CameraActivity::class.java.name })

    // Asked once: when the permissions are asked again (the camera was taken back), the start goes straight on.
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
    val again = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    asked(again)
    Screens.answerPermissions(again, grant = true)
    assertTrue(ShadowDialog.getLatestDialog() === result && !consent.isShowing && !result.isShowing)
    assertTrue(startedSoFar().any { it.component!!.className == CameraActivity::class.java.name })
  }
}
