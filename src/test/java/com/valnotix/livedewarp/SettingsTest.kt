package com.valnotix.livedewarp

import com.valnotix.livedewarp.Screens.click
import com.valnotix.livedewarp.Screens.press
import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.activity.originalState
import com.valnotix.livedewarp.activity.ChooseFeedbackActivity
import com.valnotix.livedewarp.activity.CustomerCenterActivity
import com.dordavel.channel.plugin.android.ChannelIO
import app.view.UiUtils
import model.StorageEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.content.DialogInterface
import android.content.Intent
import androidx.core.content.FileProvider
import app.camera.AppDatabase
import app.file.FileUtils
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.backup.RestoreActivity
import com.valnotix.elvedex.backup.backupContainer
import com.valnotix.elvedex.backup.restoreContainer
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.system.BookFileUtils
import model.Book
import java.io.File
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.fragment.BooksFragment
import androidx.fragment.app.DialogFragment
import app.common.PreferenceStore
import security.PinCrypto
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings: PIN lock, storage management, backup and restore, recovering lost pages, the version, feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class SettingsTest {

  /** The system's file picker ([action]) that the app started for its result (earlier starts are passed over). */
  private fun picker(from: Activity, action: String) = Launcher.await("the file picker") {
    generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.action == action }
  }

  @Test
  fun twoPageOrderChosenInSettingsReachesTheCamera() {
    val settings = Launcher.settings()
    click(settings, "Two-page order")
    click(settings, "Right page first")

    // The camera of the next start reads the order when it joins two facing pages.
    val camera = Launcher.camera()
    assertFalse(camera.twoPageOrderLeftToRight())
  }

  @Test
  fun wrongPinIsRefusedAndTheRightOneRemovesIt() {
    // A PIN as the app stores it (encrypted).
    val stored = PinCrypto.encrypt("2580", "PIN_KEY_PLACEHOLDER")
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", stored).putBoolean("KEY_IS_PIN_ENABLED", true).commit()
    val settings = Launcher.settings()
    click(settings, "PIN lock")
    click(settings, "Remove the PIN")
    val dialog = Launcher.await("the PIN pad") { settings.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull() }
    val sheet = dialog.requireDialog().window!!.decorView

    "1111".forEach { press(sheet, it.toString()) }
    Launcher.waitFor("the wrong PIN refused") { Screens.texts(sheet).contains(settings.getString(R.string.password_incorrect)) }
    assertEquals(stored, PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", null))
    assertTrue(dialog.isAdded)

    "2580".forEach { press(sheet, it.toString()) }
    Launcher.waitFor("the PIN pad to close") { !dialog.isAdded }
    assertEquals("", PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", null))
    assertFalse(PreferenceStore.getPreferences().getBoolean("KEY_IS_PIN_ENABLED", true))
    // The page follows: a PIN can be set again; there is none to change, remove or unlock with biometrics.
    LibraryTest.waitFor { "Set a PIN" in Screens.texts(settings.window.decorView) }
    val rows = LibraryTest.views(settings.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.associateBy { it.text.toString() }
    assertFalse(rows.keys.toString(), "Change the PIN" in rows)
    assertEquals(listOf(false, false), listOf(rows.getValue("Remove the PIN").isEnabled, rows.getValue("Unlock with biometrics").isEnabled))
  }

  @Test
  fun storageScreenShowsThreeSizesAndClearingOriginalsKeepsThePages() {
    // A page image and the original kept beside it (".origin").
    val image = File(FileUtils.getElveDexDirectory(), BookFileUtils.pagePath(1L, "page-1")).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
    val original = File(image.path + ".origin").apply { writeBytes(ByteArray(2048)) }

    val settings = Launcher.settings()
    click(settings, "Storage")
    val storage = Launcher.open(StorageManagementActivity::class.java)
    // The three sections, each with its measured size: the trash is empty, the originals hold 2 KB.
    val sizes = listOf("Trash", "Cache", "Original images", UiUtils.formatBytes(0), UiUtils.formatBytes(2048))
    Launcher.waitFor("the measured sizes") { Screens.texts(storage.window.decorView).containsAll(sizes) }
    assertEquals(StorageEntry.SETTINGS, storage.entry)
    val texts = Screens.texts(storage.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(listOf("Trash", "Cache", "Original images", UiUtils.formatBytes(0), UiUtils.formatBytes(2048))))

    // "Clear" of the originals deletes the kept original only; the page image stays.
    val buttons = LibraryTest.views(storage.window.decorView).filterIsInstance<com.google.android.material.button.MaterialButton>()
    assertEquals(listOf(false, true), listOf(buttons[0].isEnabled, buttons[2].isEnabled))
    buttons[2].performClick()
    // The screen clears behind a progress dialog that shows for at least a second.
    Launcher.waitFor("the originals cleared", 20, stepMs = 200) { !original.exists() && storage.viewModel.originalState.value?.size == 0L }
    assertFalse(original.exists())
    assertEquals(3000L, image.length())
    assertEquals(0L, storage.viewModel.originalState.value!!.size)
  }

  @Test
  fun backupRestoresItsFolderAndPagesIntoAnEmptyLibrary() {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    // Room enough on the device for the restore's space check.
    ShadowStatFs.registerStats("/", 1_000_000, 900_000, 900_000)
    // A folder with two pages, stored the way the library stores them.
    val db = AppDatabase.getInstance()
    val now = System.currentTimeMillis()
    val bookId = db.bookDao().insertBook(Book(0, now, "Trip notes", "", now, now, false))
    for (i in 0..1) {
      val path = BookFileUtils.pagePath(bookId, java.util.UUID.randomUUID().toString())
      File(FileUtils.getElveDexDirectory(), path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64) { (it + i).toByte() }) }
      db.pageDao().insert(Page(path, now, i.toFloat(), OcrState.READY, BriderioState.Processed, EnhanceState.ORIGINAL,
        FingerState.ORIGINAL, ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL))
    }

    // Settings > Backup and restore > Back up: the user picks where the file goes.
    val settings = Launcher.settings()
    click(settings, "Backup and restore")
    click(settings, "Back up")
    val backup = Launcher.open(BackupActivity::class.java)
    Launcher.waitFor("the backup screen ready") { backup.binding.backupContainer.endState == com.valnotix.elvedex.backup.R.id.backup_end }
    backup.binding.backupContainer.progress = 1f // the screen's intro has played
    backup.binding.confirmButton.performClick()
    val create = picker(backup, Intent.ACTION_CREATE_DOCUMENT)
    val file = File(app.filesDir, "backup.vfz")
    val uri = FileProvider.getUriForFile(app, "com.valnotix.livedewarp.provider", file)
    shadowOf(backup).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(uri))
    Launcher.waitFor("the backup done") { backup.binding.step == 2 }
    assertEquals(2, backup.binding.pageCount)
    assertTrue(file.length() > 0)

    // An empty library: no folder, no page.
    db.clearAllTables()
    File(FileUtils.getElveDexDirectory(), BookFileUtils.bookDirName(bookId)).deleteRecursively()

    // Settings > Restore: the user confirms and picks the backup file.
    val before = ShadowDialog.getLatestDialog()
    click(settings, "Restore")
    val ask = Launcher.await("the restore's question") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing && it !== before } }
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    val open = picker(settings, Intent.ACTION_GET_CONTENT)
    shadowOf(settings).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(uri))
    val restore = Launcher.open(RestoreActivity::class.java)
    Launcher.waitFor("the restore screen ready") {
      restore.binding.fileName == "backup.vfz" && restore.binding.restoreContainer.endState == com.valnotix.elvedex.backup.R.id.start
    }
    restore.binding.restoreContainer.progress = 1f // the screen's intro has played
    restore.binding.confirmButton.performClick()
    // The done screen tells how many pages came back; its button closes it.
    LibraryTest.waitFor { restore.getString(R.string.restore_done_title) in Screens.texts(restore.window.decorView) }
    val texts = Screens.texts(restore.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(listOf(restore.getString(R.string.restore_done_message, 2, 2),
      restore.getString(R.string.restore_done_hint), restore.getString(2132017234, 2))))
    click(restore, restore.getString(R.string.close))
    Launcher.waitFor("the restore screen to close") { restore.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(restore).resultCode)

    val books = db.bookDao().getAllBooks()
    assertEquals(listOf("Trip notes"), books.map { it.title })
    val pages = db.pageDao().getAllPages()
    assertEquals(2, pages.size)
    assertTrue(pages.all { File(FileUtils.getElveDexDirectory(), it.path).length() == 64L })
  }

  @Test
  fun recoverLostPagesBringsBackThePageFilesAFolderNoLongerLists() {
    val book = LibraryTest.folder("Receipts")
    val pages = (1..3).map { LibraryTest.page(book, it.toFloat(), "receipt $it") }
    // Two of the folder's page rows are lost; their files stay.
    AppDatabase.get().pageDao().deletePaths(pages.drop(1).map { it.path })

    val settings = Launcher.settings()
    click(settings, "Advanced")
    click(settings, "Recover lost pages")
    LibraryTest.waitFor { ShadowToast.getTextOfLatestToast() != null }
    assertEquals("2 lost pages recovered", ShadowToast.getTextOfLatestToast())
    assertEquals(pages.map { it.path }.toSet(), AppDatabase.get().pageDao().getAllPages().map { it.path }.toSet())
    assertEquals(3, AppDatabase.get().pageDao().countPages(book.id))
  }

  @Test
  fun theCustomTimerScreenShowsItsTimerRowWithTheStoredTime() {
    val settings = Launcher.settings()
    click(settings, "Custom timer")
    // The seek bar's row: its title and the time stored (seven seconds unless changed).
    Launcher.waitFor("the timer row's title and time") { Screens.texts(settings.window.decorView).containsAll(listOf("Timer", "7s")) }
  }

  @Test
  fun theVersionRowShowsTheAppVersionAndATapCopiesIt() {
    val settings = Launcher.settings()
    Launcher.waitFor("the version row") { "Version" in Screens.texts(settings.window.decorView) }
    val texts = Screens.texts(settings.window.decorView)
    assertEquals("1.14.0", texts[texts.indexOf("Version") + 1])
    click(settings, "Version")
    val clipboard = settings.getSystemService(android.content.ClipboardManager::class.java)!!
    assertEquals("1.14.0", clipboard.primaryClip!!.getItemAt(0).text.toString())
  }

  @Test
  fun sendFeedbackSaysTheChatIsOutOfReachAndLeadsToTheFeedbackForm() {
    val settings = Launcher.settings()
    click(settings, "Send feedback")
    // The chat can't be had here: the user is told so, and offered the feedback form instead.
    val dialog = Launcher.await("the chat's notice") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
    assertTrue(Screens.texts(dialog.window!!.decorView).any { it.startsWith(ChannelIO.CHAT_UNAVAILABLE) })
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    val center = Launcher.open(CustomerCenterActivity::class.java)
    click(center, "Send feedback")
    // The kinds of feedback are listed under the screen's title.
    val choose = Launcher.open(ChooseFeedbackActivity::class.java)
    val kinds = listOf(settings.getString(R.string.feedback_title), settings.getString(R.string.feedback_kind_problem))
    Launcher.waitFor("the kinds of feedback") { Screens.texts(choose.window.decorView).containsAll(kinds) }
  }
}
