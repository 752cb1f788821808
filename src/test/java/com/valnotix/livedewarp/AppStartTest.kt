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

  private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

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
    (find(root) ?: throw AssertionError("no '$text' on " + Screens.texts(root))).performClick()
    idle()
  }

  @Test
  fun launcherGoesThroughTheGuideToTheCamera() {
    assertTrue(app is Application)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(SplashActivity::class.java.name, launch.component!!.className)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    idle()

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
    idle()
    val root = guide.window.decorView
    assertTrue(Screens.texts(root).contains(guide.getString(R.string.wg_page_text_0)))
    repeat(3) { tap(root, guide.getString(R.string.wg_next)) }
    assertTrue(Screens.texts(root).any { it.startsWith(guide.getString(R.string.wg_page_text_3)) })
    tap(root, guide.getString(R.string.wg_next))
    assertTrue(Screens.texts(root).containsAll(listOf(R.string.wg_tip_1, R.string.wg_tip_4).map { guide.getString(it) }))
    tap(root, guide.getString(R.string.done))
    assertTrue(guide.isFinishing)

    // The camera comes up, and no crash screen follows it within a few seconds.
    val camera = Robolectric.buildActivity(CameraActivity::class.java, started[1]).setup().get()
    val end = System.currentTimeMillis() + 4000
    while (System.currentTimeMillis() < end) {
      idle(100)
      Thread.sleep(20)
    }
    assertEquals(emptyList<String>(), startedSoFar().map { it.component?.className }.filter { it == CrashMainActivity::class.java.name })
    assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()))
    assertFalse(camera.isFinishing)

    // The next start goes straight on to the camera: the guide shows on the first open only.
    Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    idle()
    assertEquals(listOf(CameraActivity::class.java.name, LibraryActivity::class.java.name),
      startedSoFar().map { it.component!!.className })
  }

  @Test
  fun refusedPermissionsKeepTheSplashWithTheWayToTheSettings() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    idle()
    val request = shadowOf(splash).lastRequestedPermission
    assertTrue(request != null && request.requestedPermissions.contains(Manifest.permission.CAMERA))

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
    val settings = shadowOf(splash).nextStartedActivityForResult
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.action)
    assertEquals("package:" + app.packageName, settings.intent.dataString)
  }

  @Test
  @Config(qualifiers = "ko-rKR")
  fun onAKoreanDeviceTheAdvertisingConsentIsAskedOnceAfterThePermissionsAndKept() {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    idle()
    val asked = shadowOf(splash).lastRequestedPermission.requestedPermissions
    assertTrue(asked.contains(Manifest.permission.POST_NOTIFICATIONS))
    Screens.answerPermissions(splash, grant = true)

    // After the permissions the start asks whether the user wants pushes about offers, and waits for the answer.
    val consent = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(consent.isShowing)
    assertTrue(Screens.texts(consent.window!!.decorView).contains(splash.getString(R.string.ad_consent_message)))
    assertEquals(emptyList<Intent>(), startedSoFar())
    consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    // The choice is shown back with its date; the start goes on once that is closed.
    val result = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(Screens.texts(result.window!!.decorView).contains(splash.getString(R.string.ad_consent_result_agreed_title)))
    assertEquals(emptyList<Intent>(), startedSoFar())
    result.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    val prefs = PreferenceStore.getPreferences()
    assertTrue(prefs.getLong("KEY_CONSENT_TIMESTAMP_OF_SHOW_ADVERTISEMENT_PUSH", -1L) > 0L)
    assertTrue(prefs.getBoolean("channel_advertisement_id", false))
    assertTrue(startedSoFar().any { it.component!!.className == CameraActivity::class.java.name })

    // Asked once: when the permissions are asked again (the camera was taken back), the start goes straight on.
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
    val again = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    idle()
    Screens.answerPermissions(again, grant = true)
    assertTrue(ShadowDialog.getLatestDialog() === result && !consent.isShowing && !result.isShowing)
    assertTrue(startedSoFar().any { it.component!!.className == CameraActivity::class.java.name })
  }
}
