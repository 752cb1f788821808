package com.valnotix.livedewarp

import com.valnotix.livedewarp.Screens.click
import com.valnotix.livedewarp.Screens.press
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PremiumCustomPlan
import app.common.PreferenceStore
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.livedewarp.activity.PinActivity
import com.valnotix.livedewarp.activity.CreatePinActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.PinInputDialog
import androidx.test.core.app.ApplicationProvider
import app.camera.AppDatabase
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadow.api.Shadow
import android.hardware.biometrics.BiometricManager
import security.PinCrypto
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

/** The PIN: Settings' "Set a PIN" create screen, the check screens (PinActivity, the folder pad), the library's PIN guide. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class PinTest {

  /** Waits until [root] shows [text]. */
  private fun shows(root: View, text: String) = Launcher.waitFor("'$text' on the screen") { Screens.texts(root).contains(text) }

  /** The billing state is process-wide: put it back to unpaid. */
  @After
  fun backToUnpaid() {
    BillingHelper.subscriptionStatus.value = NonePlan.NONE
  }

  @Test
  fun aPinSetInSettingsLocksAFolderAndOpensIt() {
    // Paid by this test only: the premium gate lets "Set a PIN" through.
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    val settings = Launcher.settings()
    click(settings, "PIN lock")
    click(settings, "Set a PIN")

    // The new PIN is typed, then again; the screen stores it and turns the lock on.
    val create = Launcher.open(CreatePinActivity::class.java)
    "2580".forEach { press(create.window.decorView, it.toString()) }
    shows(create.window.decorView, create.getString(R.string.pin_create_confirm))
    "2580".forEach { press(create.window.decorView, it.toString()) }
    Launcher.waitFor("the create screen to close") { create.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
    assertTrue(PreferenceStore.getPreferences().getBoolean("KEY_IS_PIN_ENABLED", false))

    // A folder locked from its page list asks for that PIN: a wrong one is refused, the right one opens it.
    LibraryTest.folder("Scans") // folder 1 is never locked
    val book = LibraryTest.folder("Tax papers")
    val pages = Launcher.folder("Tax papers").first
    (pages.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BookPageListFragment)
      .onOptionsItemSelected(RoboMenuItem(R.id.action_lock_folder))
    LibraryTest.waitFor { AppDatabase.get().bookDao().getBookById(book.id)!!.isSecureFolder }
    assertTrue(AppDatabase.get().bookDao().getBookById(book.id)!!.isSecureFolder)

    val library = Launcher.library()
    val list = (library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment).binding.recyclerView
    LibraryTest.waitFor { LibraryTest.rowTexts(list).contains("Tax papers") }
    LibraryTest.tapFolder(list, "Tax papers")
    val pad = Launcher.await("the PIN pad") { library.supportFragmentManager.fragments.filterIsInstance<PinInputDialog>().firstOrNull() }
    val sheet = pad.requireDialog().window!!.decorView
    "1111".forEach { press(sheet, it.toString()) }
    shows(sheet, library.getString(R.string.password_incorrect))
    assertTrue(library.supportFragmentManager.fragments.none { it is BookPageListFragment })
    "2580".forEach { press(sheet, it.toString()) }
    LibraryTest.waitFor { library.supportFragmentManager.fragments.any { it is BookPageListFragment } }
    assertEquals(book.id, library.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().single().book.id)
  }

  @Test
  fun biometricsTurnedOnInSettingsOpenALockedFolderWithTheFingerprint() {
    // A device with a fingerprint sensor, and a PIN set.
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", PinCrypto.encrypt("2580", security.PinCrypto.PIN_SALT))
      .putBoolean("KEY_IS_PIN_ENABLED", true).commit()
    LibraryTest.folder("Scans") // folder 1 is never locked
    val book = LibraryTest.folder("Tax papers", locked = true)

    val (library, settings) = Launcher.libraryAndSettings()
    click(settings, "PIN lock")
    click(settings, "Unlock with biometrics")

    // The locked folder offers the fingerprint instead of the pad; the finger opens it.
    val list = (library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment).binding.recyclerView
    LibraryTest.waitFor { LibraryTest.rowTexts(list).contains("Tax papers") }
    LibraryTest.tapFolder(list, "Tax papers")
    LibraryTest.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
    assertEquals(library.getString(2132017272), ShadowBiometricPrompt.getCurrentPrompt()!!.title)
    assertTrue(library.supportFragmentManager.fragments.none { it is PinInputDialog })
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    LibraryTest.waitFor { library.supportFragmentManager.fragments.any { it is BookPageListFragment } }
    assertEquals(book.id, library.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().single().book.id)
  }

  @Test
  fun twoDifferentEntriesStoreNoPin() {
    // Paid by this test only: Settings' "Set a PIN" opens the create screen.
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    val settings = Launcher.settings()
    click(settings, "PIN lock")
    click(settings, "Set a PIN")
    val create = Launcher.open(CreatePinActivity::class.java)
    "1234".forEach { press(create.window.decorView, it.toString()) }
    shows(create.window.decorView, create.getString(R.string.pin_create_confirm))
    "4321".forEach { press(create.window.decorView, it.toString()) }
    // Nothing is kept; the user starts again from the first entry.
    shows(create.window.decorView, create.getString(R.string.password_incorrect))
    assertFalse(create.isFinishing)
    assertEquals("", PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", ""))
    val texts = Screens.texts(create.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(listOf(create.getString(R.string.pin_create_hint), create.getString(R.string.password_incorrect))))
  }

  @Test
  fun theLibrarysPinGuideOpensThePinLockPage() {
    LibraryTest.folder("Scans") // folder 1 is never locked
    val book = LibraryTest.folder("Receipts")
    val pages = Launcher.folder(book.title).first
    // Without a PIN, "Lock" shows the guide; its button asks Settings for the PIN lock page.
    (pages.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BookPageListFragment)
      .onOptionsItemSelected(RoboMenuItem(R.id.action_lock_folder))
    val guide = Launcher.await("the PIN guide") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    LibraryTest.views(guide.window!!.decorView).filterIsInstance<android.widget.Button>().first { it.hasOnClickListeners() }.performClick()
    val settings = Launcher.open(SettingsMainActivity::class.java)
    Launcher.waitFor("the PIN lock page") { Screens.texts(settings.window.decorView).containsAll(listOf("Set a PIN", "Remove the PIN")) }
  }

  @Test
  fun aWrongPinIsRefusedAndTheStoredOneIsAccepted() {
    // A PIN in the form PinActivity compares with (its encryption of the PIN).
    val stored = PinCrypto.encrypt("2580", security.PinCrypto.PIN_SALT)
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", stored).commit()
    // Nothing in the app starts this screen: it is built on its own.
    val controller = Robolectric.buildActivity(PinActivity::class.java, Intent()).setup()
    val screen = controller.get()

    "1111".forEach { press(screen.window.decorView, it.toString()) }
    shows(screen.window.decorView, screen.getString(R.string.password_incorrect))
    assertFalse(screen.isFinishing)
    assertEquals(stored, PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", null))

    "2580".forEach { press(screen.window.decorView, it.toString()) }
    Launcher.waitFor("the PIN screen to close") { screen.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
  }
}
