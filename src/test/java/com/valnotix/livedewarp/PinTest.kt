package com.valnotix.livedewarp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PremiumCustomPlan
import app.common.PreferenceStore
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.livedewarp.activity.PinActivity
import crypto.PinEncryptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 10: the compose PIN screen (activity/PinActivity) that Settings' "Set a PIN" opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class PinTest {

  private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }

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

  /** Presses the keypad key labelled [label] on [activity]'s Compose screen. */
  private fun press(activity: Activity, label: String) {
    fun walk(v: View): Boolean {
      if (v is ViewRootForTest) {
        fun node(n: SemanticsNode): Boolean {
          val onClick = n.config.getOrNull(SemanticsActions.OnClick)
          if (onClick != null && label in n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()) {
            onClick.action!!.invoke(); return true
          }
          return n.children.any { node(it) }
        }
        if (node(v.semanticsOwner.rootSemanticsNode)) return true
      }
      return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
    }
    if (!walk(activity.window.decorView)) throw AssertionError("no key '$label' on " + Screens.texts(activity.window.decorView))
    idle()
  }

  /** The billing state is process-wide: put it back to unpaid. */
  @After
  fun backToUnpaid() {
    BillingHelper.subscriptionStatus.value = NonePlan.NONE
  }

  @Test
  fun setAPinOpensThePinScreenForAPaidUser() {
    // Paid by this test only: the premium gate lets "Set a PIN" through.
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    val settings = Robolectric.buildActivity(SettingsMainActivity::class.java).setup().get()
    idle()
    click(settings, "PIN lock")
    click(settings, "Set a PIN")
    val started = shadowOf(settings).nextStartedActivity
    assertEquals(PinActivity::class.java.name, started.component!!.className)
    val screen = Robolectric.buildActivity(PinActivity::class.java, started).setup().get()
    idle()
    val texts = Screens.texts(screen.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(listOf("PIN", "Enter your PIN", "1", "0", "C")))
  }

  @Test
  fun aWrongPinIsRefusedAndTheStoredOneIsAccepted() {
    // A PIN in the form PinActivity compares with (its encryption of the PIN).
    val stored = PinEncryptor.encrypt("2580", "YOUR_PIN_SALT")
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", stored).commit()
    val controller = Robolectric.buildActivity(PinActivity::class.java, Intent()).setup()
    val screen = controller.get()
    idle()

    "1111".forEach { press(screen, it.toString()) }
    assertTrue(Screens.texts(screen.window.decorView).contains(screen.getString(R.string.password_incorrect)))
    assertFalse(screen.isFinishing)
    assertEquals(stored, PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", null))

    "2580".forEach { press(screen, it.toString()) }
    assertTrue(screen.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
  }
}
