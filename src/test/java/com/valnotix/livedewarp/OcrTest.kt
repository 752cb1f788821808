package com.valnotix.livedewarp

import analytics.ExportScreen
import analytics.OcrSource
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.ClipboardManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.databinding.ImageTextPageDetailBindingBase
import app.model.ColorTagEvent
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.ocrSwitch
import switchstate.SwitchState
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.camera.AppDatabase
import app.camera.getPageFile
import app.storage.TtsPlayer
import app.storage.TtsState
import com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.storage.OcrServiceReplacement
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.activity.OcrProgressActivity
import com.valnotix.livedewarp.activity.TextViewerActivity
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.service.FCMService
import com.valnotix.livedewarp.service.OcrForegroundService
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.SystemStateHolder
import model.Book
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PremiumCustomPlan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.time.Duration
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** Text recognition of pages (OCR progress screen, worker, OCR service stand-in, push), its quota, the text viewer and read-aloud. */
@RunWith(RobolectricTestRunner::class)
class OcrTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
  private val pushes = LinkedBlockingQueue<Intent>()

  private fun notesFolder(): Long {
    val now = System.currentTimeMillis()
    return AppDatabase.get().bookDao().insertBook(Book(0, now, "Notes", "", now, now, false))
  }

  /** A page whose image shows [text] (drawn off-device, as a scan would show it), in a new folder or in [bookId]'s. */
  internal fun pageShowing(text: String, bookId: Long = notesFolder(), no: Float = 0f, dewarp: BriderioState = BriderioState.values()[0]): Page {
    val db = AppDatabase.get()
    val now = System.currentTimeMillis()
    val page = Page(BookFileUtils.pagePath(bookId, UUID.randomUUID().toString()), now, no, OcrState.READY, dewarp,
      EnhanceState.values()[0], FingerState.values()[0], ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL)
    val image = BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
      color = Color.WHITE; fillRect(0, 0, 900, 200)
      color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.PLAIN, 60); drawString(text, 30, 120); dispose()
    }
    page.getPageFile().parentFile!!.mkdirs()
    ImageIO.write(image, "jpg", page.getPageFile())
    db.pageDao().insert(page)
    return page
  }

  /** Readies the test host for OCR work: WorkManager for this app, the OCR service's pushes kept for [waitUntil]. */
  internal fun prepareOcr() {
    // The test host leaves the main process name unset (WorkManager runs work only in the main
    // process) and keeps WorkManager's one instance from an earlier test's app: bind a new one to this app.
    app.applicationInfo.processName = app.packageName
    val workManager = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) workManager.getDeclaredField(name).apply { isAccessible = true; set(null, null) }
    WorkManager.initialize(app, Configuration.Builder().build())
    OcrServiceReplacement.messageSink = { pushes.add(it) }
  }

  /** Read aloud and the text viewer are premium: a test that opens them pays in its own code; this puts it back. */
  @After
  fun backToUnpaid() {
    BillingHelper.subscriptionStatus.value = NonePlan.NONE
  }

  /** The OCR progress screen for the folder's first page, as the page viewer's Copy all starts it. */
  private fun startOcr(): Pair<ImageTextPageListDialog, OcrProgressActivity> {
    prepareOcr()
    val viewer = Launcher.viewer("Notes").second
    return viewer to copyAllWithOcr(viewer)
  }

  /** Tells WorkManager's network watchers that the (test host's) network is up and validated. */
  private fun networkUp() {
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    val request = Class.forName("androidx.work.impl.utils.NetworkTypeCompatKt")
      .getMethod("toNetworkRequest", NetworkType::class.java).invoke(null, NetworkType.CONNECTED) as NetworkRequest
    val caps = NetworkCapabilities.Builder().apply { request.capabilities.forEach { addCapability(it) } }.build()
    for (callback in shadowOf(cm).networkCallbacks.toList()) {
      callback.onCapabilitiesChanged(cm.activeNetwork!!, caps)
      callback.onBlockedStatusChanged(cm.activeNetwork!!, false)
    }
  }

  /** Runs the main looper until [done], with the network up and the OCR service's pushes delivered. */
  internal fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    // WorkManager gives up on the network after 1 s without word from it, so it hears often.
    val network = thread(isDaemon = true) { while (!done() && System.currentTimeMillis() < end) { networkUp(); Thread.sleep(20) } }
    while (!done() && System.currentTimeMillis() < end) {
      // A push reaches the app's messaging service off the main thread, as FCM delivers it.
      pushes.poll()?.let { push -> thread { FCMService().onMessageReceived(RemoteMessage(push.extras!!)) }.join() }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
    network.join()
    if (!done()) throw AssertionError("waited 20 s in vain for the recognition")
  }

  private fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  /** The viewer's read aloud (premium: paid by this test only): the text viewer, showing a text starting with [start]. */
  private fun openTextViewer(viewer: ImageTextPageListDialog, start: String): TextView {
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    viewer.onActionClick(ColorTagEvent.ACTION_TTS)
    val screen = Launcher.open(TextViewerActivity::class.java)
    return Launcher.await("'$start' in the text viewer") { texts(screen.window.decorView).firstOrNull { it.text.startsWith(start) } }
  }

  @Test
  fun aPageSentToOcrComesBackWithItsTextStoredAndShown() {
    val quota = SystemStateHolder.getRemainingOcrCount().state
    val before = quota.get()
    val page = pageShowing("Hello scanner world")

    val (viewer, progress) = startOcr()
    waitUntil { progress.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
    assertEquals(OcrState.DONE, AppDatabase.get().pageDao().getPage(page.path)!!.ocrState)
    assertEquals("Hello scanner world", OcrTextFiles.readText(page).trim())
    assertEquals(before - 1, quota.get())
    // The text viewer shows the recognised text.
    assertEquals("Hello scanner world", openTextViewer(viewer, "Hello").text.toString().trim())
  }

  @Test
  fun theTextViewerKeepsTheFolderTitleAfterTheScreenIsRecreated() {
    OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(pageShowing("")), "Kept after a rotation.")
    // The viewer's read aloud (premium: paid by this test only) opens the text viewer.
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    Launcher.viewer("Notes").second.onActionClick(ColorTagEvent.ACTION_TTS)
    val intent = Launcher.await("the text viewer to be started") {
      generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == TextViewerActivity::class.java.name }
    }
    val screen = Robolectric.buildActivity(TextViewerActivity::class.java, intent).setup()
    assertEquals("Notes", screen.get().viewBinding.toolbar.subtitle?.toString())

    // The screen is recreated (a rotation): the text and the folder's title are shown again.
    screen.recreate()
    Launcher.await("the text after the rotation") { texts(screen.get().window.decorView).firstOrNull { it.text.startsWith("Kept") } }
    assertEquals("Notes", screen.get().viewBinding.toolbar.subtitle?.toString())
  }

  @Test
  fun withNoOcrLeftThisMonthTheRequestIsRefused() {
    SystemStateHolder.getRemainingOcrCount().state.set(0)
    val page = pageShowing("Refused")

    val progress = startOcr().second
    Launcher.waitFor("the OCR screen to close") { progress.isFinishing }

    assertEquals(Activity.RESULT_CANCELED, shadowOf(progress).resultCode)
    assertEquals(app.getString(R.string.ocr_no_remaining), ShadowToast.getTextOfLatestToast())
    assertEquals(OcrState.READY, AppDatabase.get().pageDao().getPage(page.path)!!.ocrState)
    assertTrue(AppDatabase.get().ocrTaskDao().getAll().isEmpty())
  }

  @Test
  fun tappingASentenceReadsItAloud() {
    val page = pageShowing("")
    OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(page), "First line here. Second line there.")
    val content = openTextViewer(Launcher.viewer("Notes").second, "First line")

    val now = SystemClock.uptimeMillis()
    content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))

    // The sentence under the finger (where the test host's text layout puts it) is read aloud.
    val spoken = { TtsPlayer.instance?.let { shadowOf(it.tts).lastSpokenText } }
    Launcher.waitFor("the sentence read aloud") { spoken() != null }
    assertTrue(spoken() in listOf("First line here. ", "Second line there."))
  }

  @Test
  fun theReadAloudControlsPlayPauseTurnPagesAndOpenTheSettings() {
    val folder = notesFolder()
    OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(pageShowing("", folder, 0f)), "One is here. Two is here. Three is here.")
    OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(pageShowing("", folder, 1f)), "Four is here. Five is here.")
    val screen = openTextViewer(Launcher.viewer("Notes").second, "One").context as TextViewerActivity
    val player = TtsPlayer.instance!!
    val before = shadowOf(player.tts).spokenTextList.size
    // The first word of each sentence read aloud in this test.
    val spoken = { shadowOf(player.tts).spokenTextList.drop(before).map { it.substringBefore(" ") } }
    val tap = { word: Int -> LibraryTest.views(screen.window.decorView).first { it.contentDescription == app.getString(word) }.performClick() }

    // Play reads the page sentence after sentence and goes on to the next page.
    tap(R.string.tts_play)
    Launcher.waitFor("both pages read aloud") { spoken().size >= 5 }
    assertEquals(listOf("One", "Two", "Three", "Four", "Five"), spoken())
    // Previous sentence goes back one, from the last sentence to the one before it.
    tap(R.string.tts_prev_sentence)
    Launcher.waitFor("the sentence before read again") { spoken().size >= 7 }
    assertEquals(listOf("Four", "Five"), spoken().drop(5))
    // Previous page reads page 1 again; Play, once the voice has started, pauses it: nothing more
    // is read. The test host's engine posts each sentence's start and end to the main looper (a
    // frame reads on to the end), so it runs one message at a time until the first has started.
    tap(R.string.tts_prev_page)
    val end = System.currentTimeMillis() + 10_000
    while (player.state != TtsState.Speaking && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask()
    tap(R.string.tts_play)
    Screens.frame()
    assertEquals(listOf("One"), spoken().drop(7))
    // Next page moves to page 2 and reads it.
    tap(R.string.tts_next_page)
    Launcher.waitFor("page 2 read aloud") { spoken().size >= 10 }
    assertEquals(listOf("Four", "Five"), spoken().drop(8))
    // Reading settings opens its sheet: the speed and pitch rows with the labels of their ends,
    // reset and done. The speed row's bar dragged to its fast end reaches the player and enables
    // reset; done closes the sheet; opened again, it shows that speed, and reset puts it back.
    val openSettings = {
      tap(R.string.tts_settings)
      val sheet = Launcher.await("the reading settings") {
        screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<TtsSettingsBottomSheetDialogFragment>().firstOrNull()
      }
      val view = sheet.requireDialog().window!!.decorView
      Launcher.waitFor("the sheet laid out") { Screens.texts(view).size == 8 && view.width > 0 }
      val speedRow = LibraryTest.views(view).first { it is TextView && it.text == "Reading speed" }.parent as ViewGroup
      Triple(sheet, view, LibraryTest.views(speedRow).single { it is SeekBar } as SeekBar)
    }
    val button = { view: View, word: String -> LibraryTest.views(view).first { it is TextView && it.text == word } }
    val (sheet, sheetView, speedBar) = openSettings()
    assertEquals(listOf("Reading speed", "Slow", "Fast", "Pitch", "Low", "High", "Reset", "Done"), Screens.texts(sheetView))
    assertTrue(!button(sheetView, "Reset").isEnabled)
    val t = SystemClock.uptimeMillis()
    speedBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, speedBar.width - 1f, speedBar.height / 2f, 0))
    speedBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, speedBar.width - 1f, speedBar.height / 2f, 0))
    Launcher.waitFor("reset enabled") { button(sheetView, "Reset").isEnabled }
    // The player reads on at twice the normal speed (the engine's rate in percent).
    assertEquals(200, ReflectionHelpers.getField<android.os.Bundle>(player.tts, "mParams").getInt("rate"))
    button(sheetView, "Done").performClick()
    Launcher.waitFor("the sheet closed") { !sheet.isAdded }
    val (_, reopenedView, reopened) = openSettings()
    assertEquals(reopened.max, reopened.progress)
    button(reopenedView, "Reset").performClick()
    Launcher.waitFor("reset disabled") { !button(reopenedView, "Reset").isEnabled }
    assertEquals(TtsPlayer.defaultSpeechRate.ordinal, reopened.progress)
  }

  /** Copy all in the viewer: the page has no text yet, so it asks first; yes opens the OCR progress screen. */
  private fun copyAllWithOcr(viewer: ImageTextPageListDialog): OcrProgressActivity {
    viewer.onActionClick(ColorTagEvent.ACTION_COPY_ALL)
    val ask = Launcher.await("the question to recognise the page") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    return Launcher.open(OcrProgressActivity::class.java)
  }

  @Test
  fun aFreshScanOpensInTheViewerAndCopyAllRecognisesItFirst() {
    pageShowing("Fresh scan words")
    prepareOcr()
    val (library, viewer) = Launcher.viewer("Notes")
    // No text yet: the viewer shows the page with the place its text will take.
    val detail = viewer.childFragmentManager.fragments.filterIsInstance<ImageTextPageDetailFragment>().single()
    val textPlace = (detail.getBinding() as ImageTextPageDetailBindingBase).toolbar
    assertTrue(textPlace.isInflated && textPlace.root.visibility == View.VISIBLE)

    val progress = copyAllWithOcr(viewer)
    waitUntil { progress.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
    // Back in the viewer, copy all goes on with the recognised text.
    shadowOf(library).receiveResult(progress.intent, shadowOf(progress).resultCode, shadowOf(progress).resultIntent)
    val clip = Launcher.await("the copied text") { app.getSystemService(ClipboardManager::class.java)!!.primaryClip }
    assertEquals("Fresh scan words", clip.getItemAt(0).text.toString().trim())
  }

  @Test
  fun theOcrSwitchOfAFreshPageRecognisesItAndTheOpenViewerShowsTheText() {
    val page = pageShowing("Switch words", dewarp = BriderioState.Processed)
    prepareOcr()
    val (_, viewer) = Launcher.viewer("Notes")
    val switch = viewer.binding.ocrSwitch
    val detail = viewer.childFragmentManager.fragments.filterIsInstance<ImageTextPageDetailFragment>().single()
    val textPlace = (detail.getBinding() as ImageTextPageDetailBindingBase).toolbar
    // Not recognised yet: the switch offers recognition, and the text's place says so.
    assertEquals(SwitchState.ACTION, switch.switchState)
    assertTrue(textPlace.isInflated && textPlace.root.visibility == View.VISIBLE)

    val now = SystemClock.uptimeMillis()
    switch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    switch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    waitUntil { detail.contentText.text.contains("Switch words") && switch.switchState == SwitchState.SWITCH }

    // The viewer, still open, shows the recognised text and the plain image/text switch.
    assertEquals(OcrState.DONE, AppDatabase.get().pageDao().getPage(page.path)!!.ocrState)
    assertEquals("Switch words", detail.contentText.text.toString().trim())
    assertEquals(SwitchState.SWITCH, switch.switchState)
    assertTrue(textPlace.root.visibility != View.VISIBLE)
  }

  @Test
  fun copyAllWhoseRecognitionIsRefusedSaysTheTextIsNotThere() {
    SystemStateHolder.getRemainingOcrCount().state.set(0)
    pageShowing("Refused words")
    prepareOcr()
    val (library, viewer) = Launcher.viewer("Notes")

    val progress = copyAllWithOcr(viewer)
    Launcher.waitFor("the OCR screen to close") { progress.isFinishing }
    assertEquals(Activity.RESULT_CANCELED, shadowOf(progress).resultCode)
    shadowOf(library).receiveResult(progress.intent, shadowOf(progress).resultCode, shadowOf(progress).resultIntent)
    Launcher.waitFor("the text said to be pending") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ocr_text_pending) }
    assertTrue(app.getSystemService(ClipboardManager::class.java)!!.primaryClip == null)
  }

  @Test
  fun twoPagesRecognisedTogetherWithNobodySignedInBothGetTheirText() {
    val folder = notesFolder()
    val first = pageShowing("First page words", folder, 0f)
    val second = pageShowing("Second page words", folder, 1f)
    FirebaseAuth.getInstance().signOut()
    prepareOcr()

    // The folder's TXT export recognises both pages first.
    val export = ExportTest()
    export.exportFromLibrary("Notes") { exportTxt() }
    val txt = Launcher.open(ExportTxtActivity::class.java)
    val states = { listOf(first, second).map { AppDatabase.get().pageDao().getPage(it.path)!!.ocrState } }
    waitUntil { states().all { it == OcrState.DONE || it == OcrState.ERROR } }

    assertEquals(listOf(OcrState.DONE, OcrState.DONE), states())
    assertEquals("First page words", OcrTextFiles.readText(first).trim())
    assertEquals("Second page words", OcrTextFiles.readText(second).trim())
    var preview: ExportTxtPreviewFragment? = null
    val shownText = { preview?.takeIf { it.view != null }?.contentView?.text?.toString().orEmpty() }
    waitUntil { preview = txt.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
      ?.filterIsInstance<ExportTxtPreviewFragment>()?.firstOrNull(); shownText().contains("Second page words") }
    val shown = shownText()
    assertTrue(shown, shown.contains("First page words") && shown.contains("Second page words"))
  }

  @Test
  fun theOcrServiceRestartedAfterItsProcessDiedStopsWithNoPageLeft() {
    // The process died while two pages were recognised: their count was saved, the rest of its state is gone.
    app.getSharedPreferences("OcrServiceState", Context.MODE_PRIVATE).edit().putInt("totalPageCount", 2).commit()
    OcrForegroundService.running = false
    OcrForegroundService.totalPageCount.set(0)
    // No page is left to recognise; the system starts the sticky service again with no intent.
    val service = Robolectric.buildService(OcrForegroundService::class.java, null).create().startCommand(Service.START_FLAG_RETRY, 1).get()
    Launcher.waitFor("the restarted OCR service to stop") { shadowOf(service).isStoppedBySelf }
  }
}
