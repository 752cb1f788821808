package com.valnotix.livedewarp

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.activity.cacheState
import com.valnotix.livedewarp.activity.originalState
import com.valnotix.livedewarp.activity.trashState
import model.StorageEntry
import storage.Loading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.common.PreferenceStore
import security.PinCrypto
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 10: settings, PIN lock, storage management, backup and restore. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class SettingsTest {

  private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }

  /** Clicks the row (or button) whose text is [text] on the screen of [activity]. */
  private fun click(activity: Activity, text: String) {
    fun find(v: View): View? {
      if (v is TextView && v.text?.toString() == text && v.isShown) return v
      if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
      return null
    }
    var v: View? = find(activity.window.decorView) ?: throw AssertionError("no '$text' on " + Screens.texts(activity.window.decorView))
    while (v != null && !v.isClickable) v = v.parent as? View
    v!!.performClick()
    idle()
  }

  /** Presses the Compose key labelled [label] in the views under [root]. */
  private fun press(root: View, label: String) {
    fun walk(v: View): Boolean {
      if (v is ViewRootForTest) {
        fun node(n: SemanticsNode): Boolean {
          val texts = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
          val onClick = n.config.getOrNull(SemanticsActions.OnClick)
          if (label in texts && onClick != null) { onClick.action!!.invoke(); return true }
          return n.children.any { node(it) }
        }
        if (node(v.semanticsOwner.rootSemanticsNode)) return true
      }
      return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
    }
    if (!walk(root)) throw AssertionError("no key '$label'")
    idle()
  }

  @Test
  fun twoPageOrderChosenInSettingsReachesTheCamera() {
    val settings = Robolectric.buildActivity(SettingsMainActivity::class.java).setup().get()
    idle()
    click(settings, "Two-page order")
    click(settings, "Right page first")

    // The camera reads the order when it joins two facing pages.
    val camera = Robolectric.buildActivity(CameraActivity::class.java).get()
    assertFalse(camera.twoPageOrderLeftToRight())
  }

  @Test
  fun wrongPinIsRefusedAndTheRightOneRemovesIt() {
    // A PIN as the app stores it (encrypted).
    val stored = PinCrypto.encrypt("2580", "PIN_KEY_PLACEHOLDER")
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", stored).putBoolean("KEY_IS_PIN_ENABLED", true).commit()
    val settings = Robolectric.buildActivity(SettingsMainActivity::class.java).setup().get()
    idle()
    click(settings, "PIN lock")
    click(settings, "Remove the PIN")
    val dialog = settings.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
    val sheet = dialog.requireDialog().window!!.decorView

    "1111".forEach { press(sheet, it.toString()) }
    assertTrue(Screens.texts(sheet).contains(settings.getString(R.string.password_incorrect)))
    assertEquals(stored, PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", null))
    assertTrue(dialog.isAdded)

    "2580".forEach { press(sheet, it.toString()) }
    assertFalse(dialog.isAdded)
    assertEquals("", PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", null))
    assertFalse(PreferenceStore.getPreferences().getBoolean("KEY_IS_PIN_ENABLED", true))
  }

  @Test
  fun storageRowOpensStorageManagementWithItsSizes() {
    val settings = Robolectric.buildActivity(SettingsMainActivity::class.java).setup().get()
    idle()
    click(settings, "Storage")
    val started = shadowOf(settings).nextStartedActivity
    assertEquals(StorageManagementActivity::class.java.name, started.component!!.className)
    val storage = Robolectric.buildActivity(StorageManagementActivity::class.java, started).setup().get()
    repeat(5) { idle(); Thread.sleep(50) }
    assertEquals(StorageEntry.SETTINGS, storage.entry)
    // The screen measured the trash, the cache and the original images (none: 0 bytes each).
    listOf(storage.viewModel.trashState, storage.viewModel.cacheState, storage.viewModel.originalState).forEach {
      assertTrue(it.value.toString(), it.value != null && it.value != Loading && it.value!!.size != null)
    }
  }
}
