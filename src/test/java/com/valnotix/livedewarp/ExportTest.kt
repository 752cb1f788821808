package com.valnotix.livedewarp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import analytics.ExportScreen
import app.camera.AppDatabase
import app.model.ColorTagEvent
import app.file.FileUtils
import app.pattern.Chip
import app.preset.PresetRepository
import app.preset.chipSegment
import app.preset.newPreset
import app.preset.toText
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.ExportDocxActivity
import com.valnotix.livedewarp.activity.ExportPdfActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.activity.ExportZipActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.EditFileNameDialog
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.selectedCount
import com.valnotix.livedewarp.fragment.onColorTagEvent
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PremiumCustomPlan
import sharedialog.ShareDialog
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import com.valnotix.livedewarp.fragment.setSelected
import java.io.ByteArrayOutputStream
import java.io.File
import model.Book
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The exports (PDF, TXT, ZIP, DOCX), their presets and the share of the exported file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  /**
   * The share provider keeps the folders of the app it served first in a static cache, while each
   * test's app has folders of its own (a device starts the app once a process): it starts empty.
   */
  @Before
  fun shareProviderStartsAnew() {
    org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
  }

  /** A folder with [count] scanned pages (JPEG files of two colours) in the bookshelf database. */
  private fun folderWithPages(count: Int, title: String = "Receipts"): List<Page> {
    val now = System.currentTimeMillis()
    val db = AppDatabase.get()
    val id = db.bookDao().insertBook(Book(0, now, title, "", now, now, false))
    return (0 until count).map { i ->
      val path = com.valnotix.livedewarp.system.BookFileUtils.pagePath(id, java.util.UUID.randomUUID().toString())
      val page = Page(path, now + i, i.toFloat(), OcrState.READY, BriderioState.Processed,
        EnhanceState.ORIGINAL, FingerState.ORIGINAL, ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL)
      val file = File(FileUtils.getElveDexDirectory(), page.path)
      file.parentFile!!.mkdirs()
      val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
      Canvas(bitmap).drawColor(if (i % 2 == 0) Color.BLUE else Color.RED)
      file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
      db.pageDao().insert(page)
      page
    }
  }

  /** The first new shared-storage entry's bytes (the host has no media provider; this keeps them). */
  private fun captureFirstMediaEntry(): ByteArrayOutputStream {
    val out = ByteArrayOutputStream()
    val uri = Uri.parse(MediaStore.Files.getContentUri("external_primary").toString() + "/1")
    shadowOf(app.contentResolver).registerOutputStream(uri, out)
    return out
  }

  /** Runs the main looper until [done] holds (the export task runs on a background thread); fails after a deadline. */
  private fun idleUntil(done: () -> Boolean) {
    Launcher.waitFor("the export screen", stepMs = 100, done = done)
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** The next screen of [type] that [from] started, waited for (other starts, e.g. of a background service, are passed over). */
  fun startedActivity(from: Activity, type: Class<*>, action: String? = null): android.content.Intent =
    Launcher.await("${action ?: type.simpleName} to be started") {
      generateSequence { shadowOf(from).nextStartedActivity }
        .firstOrNull { if (action != null) it.action == action else it.component?.className == type.name }
    }

  /** The PDF export as the prepare screen started with [intent] runs it (its export button); the finish screen is shown. */
  private fun runPdfExport(intent: android.content.Intent): Activity {
    val prepare = ready(Robolectric.buildActivity(ExportPdfPrepareActivity::class.java, intent).setup().get())
    prepare.startExport()
    Launcher.waitFor("the prepare screen to close") { prepare.isFinishing }
    return runExport(ExportPdfActivity::class.java, startedActivity(prepare, ExportPdfActivity::class.java))
  }

  /** Apps on the device, one a name, that take several images at once. */
  private fun appsTakingImages(vararg names: String): List<android.content.ComponentName> =
    names.map { android.content.ComponentName("org.example.$it", "org.example.$it.ReceiveActivity") }.onEach { target ->
      shadowOf(app.packageManager).addActivityIfNotPresent(target)
      shadowOf(app.packageManager).addIntentFilterForActivity(target,
        android.content.IntentFilter(android.content.Intent.ACTION_SEND_MULTIPLE).apply {
          addCategory(android.content.Intent.CATEGORY_DEFAULT); addDataType("image/*") })
    }

  /** The share sheet's entry [position] of its row [list], scrolled to, laid out and tapped. */
  private fun tapEntry(dialog: android.app.Dialog, list: Int, position: Int) {
    val row = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(list)!!
    row.scrollToPosition(position)
    row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
    row.layout(0, 0, 1000, 1000)
    row.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
  }

  /** The folder [title]'s page list, then its bottom bar's "share": the share sheet's row [option] tapped. */
  private fun shareFromFolder(title: String, option: Int): LibraryActivity {
    val (library, list) = Launcher.folder(title)
    Launcher.waitFor("the pages of '$title'") { list.pageAdapter.itemCount > 0 }
    list.onColorTagEvent(ColorTagEvent.ACTION_SHARE)
    val sheet = Launcher.await("the share sheet") { list.childFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull()?.view }
    views(sheet).filterIsInstance<android.widget.TextView>().single { it.text.toString() == app.getString(option) }.performClick()
    return library
  }

  companion object {
    /** [prepare], once its export button takes taps (its bindings ran). */
    fun ready(prepare: ExportPdfPrepareActivity): ExportPdfPrepareActivity = prepare.also {
      Launcher.waitFor("the export button") { (it.requireBinding() as app.databinding.ExportPdfPrepareBinding).actionButton.hasOnClickListeners() }
    }
  }

  @Test
  fun pdfExportFromTheLibraryWritesAPdfOfTheFolderPages() {
    val pages = folderWithPages(2)
    recognise(pages[0], "Total")
    val out = captureFirstMediaEntry()
    val library = exportFromLibrary("Receipts") { exportPdf() }
    runPdfExport(startedActivity(library, ExportPdfPrepareActivity::class.java))

    val pdf = String(out.toByteArray(), Charsets.ISO_8859_1)
    assertTrue(pdf.startsWith("%PDF-"))
    assertEquals(2, Regex("/Type\\s*/Page[^s]").findAll(pdf).count())
    assertEquals(2, Regex("/Subtype\\s*/Image").findAll(pdf).count())
    // The recognised page carries its text, invisible (render mode 3), so the PDF can be searched.
    assertEquals(1, Regex("BT 3 Tr").findAll(pdf).count())
    // The entry is named after the folder and typed as a PDF.
    val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
    assertEquals("Receipts.pdf", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    assertEquals("application/pdf", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
  }

  @Test
  fun thePrepareScreenOpensFromItsIntentAfterAParcel() {
    folderWithPages(2)
    val library = exportFromLibrary("Receipts") { exportPdf() }
    val started = startedActivity(library, ExportPdfPrepareActivity::class.java)
    // The system hands a started screen its intent through a parcel, as after a process restore.
    val parcel = android.os.Parcel.obtain()
    started.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    val restored = android.content.Intent.CREATOR.createFromParcel(parcel)
    parcel.recycle()
    val prepare = ready(Robolectric.buildActivity(ExportPdfPrepareActivity::class.java, restored).setup().get())
    assertEquals(started.getSerializableExtra(ExportPdfPrepareActivity.KEY_SCREEN), prepare.screen)
    assertEquals(2, prepare.pages.size)
  }

  @Test
  fun exportForSharingOpensTheShareSheetWithTheWrittenFile() {
    folderWithPages(1)
    captureFirstMediaEntry()
    // The page viewer's share sheet: its "PDF" starts the export for sharing.
    val (library, viewer) = Launcher.viewer("Receipts")
    viewer.onActionClick(ColorTagEvent.ACTION_SHARE)
    val sheet = Launcher.await("the share sheet") { viewer.childFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull()?.view }
    views(sheet).filterIsInstance<android.widget.TextView>().single { it.text.toString() == app.getString(R.string.share_option_pdf) }.performClick()
    val export = runPdfExport(startedActivity(library, ExportPdfPrepareActivity::class.java))

    val chooser = startedActivity(export, android.content.Intent::class.java, android.content.Intent.ACTION_CHOOSER)
    @Suppress("DEPRECATION")
    val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
    assertEquals(android.content.Intent.ACTION_SEND, send.action)
    @Suppress("DEPRECATION")
    assertEquals(Uri.parse(MediaStore.Files.getContentUri("external_primary").toString() + "/1"), send.getParcelableExtra(android.content.Intent.EXTRA_STREAM))
  }

  /** Runs the export screen started with [intent] until its finish screen shows. */
  private fun runExport(type: Class<out Activity>, intent: android.content.Intent): Activity {
    val export = Robolectric.buildActivity(type, intent).setup().get() as androidx.fragment.app.FragmentActivity
    idleUntil { export.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
      ?.any { it.javaClass.simpleName == "ExportFinishFragment" } == true }
    return export
  }

  private fun views(root: View): List<View> =
    listOf(root) + if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

  /** The library's export action for [title]'s folder: the action, then the folder, then its Export button. */
  fun exportFromLibrary(title: String, action: BooksFragment.() -> Unit): Activity {
    val library = Launcher.library()
    val books = library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment
    books.action()
    val list = books.binding.recyclerView
    fun row(): View? {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
      list.layout(0, 0, 1080, 1920)
      return (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { r -> views(r).any { it is android.widget.TextView && it.text.toString() == title } }
    }
    idleUntil { row() != null }
    views(row()!!).first { it.hasOnClickListeners() }.performClick()
    val folder = Launcher.await("the folder's pages to export") {
      (library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as? BookPageListFragment)?.takeIf { it.pageAdapter.itemCount > 0 }
    }
    folder.binding.primaryButton.performClick()
    return library
  }

  @Test
  fun zipExportFromTheLibraryHoldsOneImageAPageInOrder() {
    val pages = folderWithPages(3)
    val out = captureFirstMediaEntry()
    val library = exportFromLibrary("Receipts") { onClickExportZip() }
    runExport(ExportZipActivity::class.java, startedActivity(library, ExportZipActivity::class.java))

    val entries = java.util.zip.ZipInputStream(out.toByteArray().inputStream()).use { zip ->
      generateSequence { zip.nextEntry }.map { it.name to zip.readBytes() }.toList()
    }
    assertEquals(listOf("0001.jpg", "0002.jpg", "0003.jpg"), entries.map { it.first })
    // Each entry is the page's own image file.
    pages.forEachIndexed { i, page -> assertTrue(entries[i].second.contentEquals(File(FileUtils.getElveDexDirectory(), page.path).readBytes())) }
  }

  /** Stores [text] as the page's recognised text, the way an OCR result is written (FCMService). */
  private fun recognise(page: Page, text: String) {
    val file = File(FileUtils.getElveDexDirectory(), page.path)
    // The OCR service's annotation: zlib-compressed JSON with the text and where it stands (here
    // all of it as one word at the top left), in Base64.
    fun box(x: Int, w: Int) = org.json.JSONObject().put("vertices", org.json.JSONArray(
      listOf(x to 10, x + w to 10, x + w to 30, x to 30).map { (px, py) -> org.json.JSONObject().put("x", px).put("y", py) }))
    val symbols = text.mapIndexed { k, c -> org.json.JSONObject().put("text", c.toString()).put("boundingBox", box(10 + 10 * k, 10)) }
    symbols.last().put("property", org.json.JSONObject().put("detectedBreak", org.json.JSONObject().put("type", "LINE_BREAK")))
    val word = org.json.JSONObject().put("symbols", org.json.JSONArray(symbols)).put("boundingBox", box(10, 10 * text.length))
    val block = org.json.JSONObject().put("blockType", "TEXT").put("boundingBox", box(10, 10 * text.length)).put("paragraphs",
      org.json.JSONArray().put(org.json.JSONObject().put("words", org.json.JSONArray().put(word)).put("boundingBox", box(10, 10 * text.length))))
    val json = org.json.JSONObject().put("text", text + "\n").put("pages", org.json.JSONArray().put(
      org.json.JSONObject().put("width", 300).put("height", 400).put("blocks", org.json.JSONArray().put(block)))).toString()
    val zipped = java.io.ByteArrayOutputStream().also { b -> java.util.zip.DeflaterOutputStream(b).use { it.write(json.toByteArray()) } }
    val annotation = android.util.Base64.encodeToString(zipped.toByteArray(), android.util.Base64.NO_WRAP)
    com.valnotix.livedewarp.service.FileActionCallback(text, file, annotation).onFileReady(file)
  }

  @Test
  fun txtExportFromTheLibraryHoldsThePagesTextInOrder() {
    val pages = folderWithPages(2)
    recognise(pages[0], "First page text")
    recognise(pages[1], "Second page text")
    val out = captureFirstMediaEntry()
    val library = exportFromLibrary("Receipts") { exportTxt() }
    // The pages carry text already, so no recognition runs: the preview shows the text to be written.
    assertEquals("First page text\n\n\nSecond page text", runTxtExport(library))
    assertEquals("First page text\n\n\nSecond page text", out.toString(Charsets.UTF_8.name()))
  }

  @Test
  fun txtFromTheMoreSheetOfALongPressedFolderHoldsThatFolderText() {
    recognise(folderWithPages(1, "Beta")[0], "Beta's text")
    recognise(folderWithPages(1, "Alpha")[0], "Alpha's text")
    val out = captureFirstMediaEntry()
    val library = Launcher.library()

    // A long press picks "Alpha"; the bar's "More" sheet's "TXT" opens its pages for the export at once.
    LibraryTest.fromMoreSheet(library, "Alpha", R.string.bottom_action_export_txt)
    val folder = Launcher.await("Alpha's pages to export") {
      (library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as? BookPageListFragment)?.takeIf { it.pageAdapter.itemCount > 0 }
    }
    assertEquals("Alpha", folder.book.title)
    folder.binding.primaryButton.performClick()
    assertEquals("Alpha's text", runTxtExport(library))
    assertEquals("Alpha's text", out.toString(Charsets.UTF_8.name()))
  }

  /** The TXT export that [library] started: its preview's text is read, then "export all" writes the file. */
  private fun runTxtExport(library: Activity): String {
    val export = Robolectric.buildActivity(ExportTxtActivity::class.java, startedActivity(library, ExportTxtActivity::class.java)).setup().get()
    var preview: ExportTxtPreviewFragment? = null
    idleUntil { preview = export.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
      ?.filterIsInstance<ExportTxtPreviewFragment>()?.firstOrNull(); preview?.view != null }
    val text = preview!!.contentView.text.toString()
    preview!!.binding.performAll.performClick()
    idleUntil { export.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
      ?.any { it.javaClass.simpleName == "ExportFinishFragment" } == true }
    return text
  }

  @Test
  fun docxExportHoldsThePagesTextWithAPageBreakBetween() {
    val pages = folderWithPages(2)
    recognise(pages[0], "Invoice 42")
    recognise(pages[1], "Total due")
    val out = captureFirstMediaEntry()
    // The folder's share sheet: its "DOCX" (premium; paid by this test only) writes the pages' text.
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    try {
      val library = shareFromFolder("Receipts", R.string.share_option_docx)
      runExport(ExportDocxActivity::class.java, startedActivity(library, ExportDocxActivity::class.java))
    } finally {
      BillingHelper.subscriptionStatus.value = NonePlan.NONE
    }

    val doc = org.apache.poi.xwpf.usermodel.XWPFDocument(out.toByteArray().inputStream())
    val texts = doc.paragraphs.map { it.text.trim() }
    assertEquals(listOf("Invoice 42", "", "Total due"), texts)
    assertTrue(doc.paragraphs[1].runs.single().ctr.brList.single().type.toString() == "page")
  }

  @Test
  fun sharingAFolderHandsItsPagesToTheChosenAppThroughTheShareProvider() {
    val pages = folderWithPages(2)
    val bookId = pages[0].path.substringAfter("book_").substringBefore('/').toLong()
    // An app on the device that takes images.
    val gallery = android.content.ComponentName("org.example.gallery", "org.example.gallery.ReceiveActivity")
    shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
    shadowOf(app.packageManager).addIntentFilterForActivity(gallery,
      android.content.IntentFilter(android.content.Intent.ACTION_SEND_MULTIPLE).apply {
        addCategory(android.content.Intent.CATEGORY_DEFAULT); addDataType("image/*") })
    // The folder's share sheet: its "Image" shares the folder's pages.
    val host = shareFromFolder("Receipts", R.string.share_option_image)
    val dialog = Launcher.await("the app chooser") {
      org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
    }
    @Suppress("DEPRECATION")
    val uris = dialog.shareIntent.getParcelableArrayListExtra<Uri>(android.content.Intent.EXTRA_STREAM)!!
    // Each page goes out through the app's share provider, typed and readable by the other app.
    assertEquals(2, uris.size)
    uris.forEachIndexed { i, uri ->
      assertEquals(app.packageName + ".share_provider", uri.authority)
      assertEquals("image/jpeg", app.contentResolver.getType(uri))
      val bytes = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
      assertTrue(bytes.contentEquals(File(FileUtils.getElveDexDirectory(), pages[i].path).readBytes()))
    }

    // Choosing the app sends the pages to it.
    tapEntry(dialog, R.id.share_options_apps_list, dialog.shareOptionsList.indexOfFirst { it.activityInfo.packageName == gallery.packageName })
    val sent = startedActivity(host, Activity::class.java, android.content.Intent.ACTION_SEND_MULTIPLE)
    assertEquals(gallery, sent.component)
  }

  @Test
  fun anAppTappedInTheRecentRowSharesOnceAndClosesTheSheetOnce() {
    folderWithPages(2)
    // Two apps on the device that take images, both used for a share of several pages before.
    val apps = appsTakingImages("gallery", "mail")
    // Stored as the sheet keeps its recent apps.
    prefs.PrefsHolder.get().edit()
      .putStringSet("KEY_RECENT_SHARE_OPTIONS_MULTIPLE_IMAGE", apps.map { it.flattenToString() }.toSet()).commit()
    val host = shareFromFolder("Receipts", R.string.share_option_image)
    val dialog = Launcher.await("the app chooser") {
      org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
    }
    // What the sheet tells the screen that opened it when it closes.
    val closes = mutableListOf<Boolean>()
    val opener = dialog.resultCallback!!
    dialog.resultCallback = object : com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog.OnResultCallback {
      override fun onDismissed(result: Boolean) { closes += result; opener.onDismissed(result) }
      override fun onExportRequested() = opener.onExportRequested()
    }

    // The recent row: "save to gallery" first, then the apps used before; the last one (scrolled to) is tapped.
    tapEntry(dialog, R.id.share_options_recent_list, 2)
    startedActivity(host, Activity::class.java, android.content.Intent.ACTION_SEND_MULTIPLE)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(!dialog.isShowing)
    // One share, one close.
    assertEquals(listOf(true), closes)
  }

  @Test
  fun anAppSharedToIsInTheNextSheetsRecentRowAndTheSecondRecentAppGetsItsShare() {
    folderWithPages(2)
    // Two apps on the device that take images, not used for a share yet.
    val apps = appsTakingImages("gallery", "mail")
    // The folder's pages shared through a new sheet, its entry [position] of the row [list] tapped: the apps of its recent row, and the app that gets the pages.
    var last: ShareOptionsDialog? = null
    fun share(list: Int, position: (ShareOptionsDialog) -> Int): Pair<List<android.content.ComponentName>, android.content.ComponentName?> {
      val host = shareFromFolder("Receipts", R.string.share_option_image)
      val dialog = Launcher.await("a new app chooser") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? ShareOptionsDialog)?.takeIf { it !== last } }
      last = dialog
      val recent = dialog.recentShareOptionsList.map { android.content.ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
      tapEntry(dialog, list, position(dialog))
      return recent to startedActivity(host, Activity::class.java, android.content.Intent.ACTION_SEND_MULTIPLE).component
    }

    // Mail, chosen from all apps, gets the pages; the next sheet's recent row offers it after "save to gallery".
    assertEquals(apps[1], share(R.id.share_options_apps_list) { d -> d.shareOptionsList.indexOfFirst { it.activityInfo.packageName == apps[1].packageName } }.second)
    val (second, gallery) = share(R.id.share_options_apps_list) { d -> d.shareOptionsList.indexOfFirst { it.activityInfo.packageName == apps[0].packageName } }
    assertEquals(listOf(apps[1]), second)
    assertEquals(apps[0], gallery)
    // With both used, the second app of the recent row (its third entry) gets the pages it is tapped for.
    val (third, sent) = share(R.id.share_options_recent_list) { 2 }
    assertEquals(apps.toSet(), third.toSet())
    assertEquals(third[1], sent)
  }

  /** The page images a PDF holds (its DCTDecode image streams), decoded. */
  private fun pdfImages(pdf: ByteArray): List<Bitmap> {
    val text = String(pdf, Charsets.ISO_8859_1)
    return Regex("/DCTDecode[^>]*>>\\s*stream\r?\n").findAll(text).map { m ->
      val start = m.range.last + 1
      val end = text.indexOf("endstream", start)
      android.graphics.BitmapFactory.decodeByteArray(pdf, start, end - start)!!
    }.toList()
  }

  /** The PDF settings that the prepare screen's settings row opens, with the binding of its view. */
  private fun openPdfSettings(prepare: ExportPdfPrepareActivity): Pair<com.valnotix.livedewarp.fragment.PdfSettingsDialog, app.databinding.PdfSettingsDialogBinding> {
    (prepare.requireBinding() as app.databinding.ExportPdfPrepareBinding2).settingsLayout.performClick()
    val dialog = Launcher.await("the PDF settings") {
      prepare.supportFragmentManager.fragments.filterIsInstance<com.valnotix.livedewarp.fragment.PdfSettingsDialog>().firstOrNull()?.takeIf { it.dialog != null }
    }
    return dialog to androidx.databinding.DataBindingUtil.findBinding<app.databinding.PdfSettingsDialogBinding>(
      dialog.dialog!!.findViewById<android.view.View>(R.id.view_065e)!!)!!
  }

  @Test
  fun pdfSettingsChosenInTheSettingsDialogReachTheExport() {
    folderWithPages(1)
    val out = captureFirstMediaEntry()
    val prepare = pdfPrepare("Receipts")
    // The settings row opens the PDF settings: low quality, grayscale, save.
    val (dialog, settings) = openPdfSettings(prepare)
    settings.seekBar.progress = com.valnotix.elvedex.data.type.PdfQuality.LOW.ordinal
    settings.grayscaleOption.performClick()
    settings.saveButton.performClick()
    Launcher.waitFor("the PDF settings to close") { !dialog.isAdded }

    prepare.startExport()
    runExport(ExportPdfActivity::class.java, startedActivity(prepare, ExportPdfActivity::class.java))

    // The page is written at half size (low quality) and without colour.
    val image = pdfImages(out.toByteArray()).single()
    assertEquals(150, image.width)
    assertEquals(200, image.height)
    val pixel = image.getPixel(75, 100)
    assertTrue(Color.red(pixel) > 0 && Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
  }

  @Test
  fun tappingGrayscaleOrColourInThePdfSettingsMovesTheTick() {
    folderWithPages(1)
    val prepare = pdfPrepare("Receipts")
    val settings = openPdfSettings(prepare).second
    // Each option tapped takes the tick, and the other loses it.
    settings.grayscaleOption.performClick()
    Launcher.waitFor("grayscale ticked") { settings.grayscaleCheckBox.isChecked && !settings.colorCheckBox.isChecked }
    settings.colorOption.performClick()
    Launcher.waitFor("colour ticked") { settings.colorCheckBox.isChecked && !settings.grayscaleCheckBox.isChecked }
  }

  @Test
  fun aFileNameWithAnInvalidCharacterIsRefusedAndNothingIsExported() {
    folderWithPages(1, title = "Q1/Q2")
    val prepare = pdfPrepare("Q1/Q2")
    prepare.startExport()

    val refusal = prepare.getString(R.string.filename_error_invalid_char, "/")
    Launcher.waitFor("the name refused") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == refusal }
    assertTrue(generateSequence { shadowOf(prepare).nextStartedActivity }.none { it.component?.className == ExportPdfActivity::class.java.name })
    assertTrue(!prepare.isFinishing)
  }

  @Test
  fun aFileNamePresetIsStoredOnlyWithContentAndGivesTheFolderName() {
    // The PDF file-name presets of a folder (the file-name dialog's "Edit file name formats"): the list's add row opens the editor.
    folderWithPages(1)
    fileNameDialog("Receipts").second.binding.container.performClick()
    val list = Launcher.open(com.valnotix.livedewarp.activity.PresetSettingsActivity::class.java)
    val add = (list.binding as app.databinding.ExportSettingsBinding).layout
    Launcher.waitFor("the presets' add row") { add.hasOnClickListeners() }
    add.performClick()
    val editor = Launcher.open(com.valnotix.livedewarp.activity.PresetEditActivity::class.java)

    // An empty preset is refused with a message.
    // The editor's save button (shown when adding).
    val save = (editor.binding as app.databinding.EditPresetBinding).secondButton
    save.performClick()
    idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
    assertEquals(editor.getString(R.string.preset_name_required), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    assertTrue(!editor.isFinishing)

    // Folder name, "_", year: the preview shows the name it gives; saving stores it.
    listOf(Chip.FOLDERNAME, Chip.UNDERSCORE, Chip.YYYY).forEach { editor.viewModel().onChipEvent(it) }
    val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
    idleUntil { editor.viewModel().filenamePreview.value == "Receipts_$year" }
    assertEquals("Receipts_$year", editor.viewModel().filenamePreview.value)
    save.performClick()
    idleUntil { editor.isFinishing }
    val stored = kotlinx.coroutines.runBlocking { PresetRepository(app).presets() }
    assertEquals(listOf("Receipts_$year"), stored.map { it.toText("Receipts") })
    // The list shows the stored format as a row.
    val rows = (list.binding as app.databinding.ExportOptionsBinding).recyclerView
    idleUntil { rows.childCount == 1 }
    assertEquals(1, rows.childCount)
  }

  @Test
  fun pagesChosenAgainOnTheEditScreenAreWhatThePdfHolds() {
    folderWithPages(3)
    val out = captureFirstMediaEntry()
    val prepare = pdfPrepare("Receipts")
    // The edit button opens the folder's pages with the exported ones selected; the second is dropped.
    prepare.onSecondaryButtonClicked()
    val editIntent = startedActivity(prepare, com.valnotix.livedewarp.activity.ExportPdfEditActivity::class.java)
    val edit = Robolectric.buildActivity(com.valnotix.livedewarp.activity.ExportPdfEditActivity::class.java, editIntent).setup().get()
    val picker = edit.supportFragmentManager.findFragmentById(R.id.fragment_container) as com.valnotix.livedewarp.fragment.PdfPageEditFragment
    idleUntil { picker.viewModel.selectedCount() == 3 }
    assertEquals(3, picker.viewModel.selectedCount())
    picker.viewModel.setSelected(1, false)
    // The selection reaches the screen's bindings (posted to the main thread).
    shadowOf(Looper.getMainLooper()).idle()
    (picker.binding as app.databinding.PdfPageEditBinding2).doneButton.performClick()
    Launcher.waitFor("the edit screen to close") { edit.isFinishing }
    shadowOf(prepare).receiveResult(editIntent, Activity.RESULT_OK, null)
    Launcher.waitFor("the edited pages back on the prepare screen") { prepare.pagesEdited }

    prepare.startExport()
    runExport(ExportPdfActivity::class.java, startedActivity(prepare, ExportPdfActivity::class.java))
    // Two pages, the first (blue) and the third (blue); the red second one is left out.
    val images = pdfImages(out.toByteArray())
    assertEquals(2, images.size)
    images.forEach { assertTrue(Color.blue(it.getPixel(150, 200)) > 200 && Color.red(it.getPixel(150, 200)) < 60) }
  }

  /** The prepare screen of the library's PDF export of [title]'s folder. */
  private fun pdfPrepare(title: String): ExportPdfPrepareActivity {
    val library = exportFromLibrary(title) { exportPdf() }
    return ready(Robolectric.buildActivity(ExportPdfPrepareActivity::class.java, startedActivity(library, ExportPdfPrepareActivity::class.java)).setup().get())
  }

  /** From the launcher, the page viewer's PDF export of [title]'s first page, with the file-name dialog opened from the prepare screen's toolbar (it shows the name). */
  private fun fileNameDialog(title: String): Pair<ExportPdfPrepareActivity, EditFileNameDialog> {
    val (library, viewer) = Launcher.viewer(title)
    viewer.onActionClick(ColorTagEvent.ACTION_EXPORT_PDF)
    val prepare = ready(Robolectric.buildActivity(ExportPdfPrepareActivity::class.java, startedActivity(library, ExportPdfPrepareActivity::class.java)).setup().get())
    (prepare.requireBinding() as app.databinding.ExportPdfPrepareBinding2).toolbar.performClick()
    return prepare to Launcher.await("the file-name dialog") {
      (prepare.supportFragmentManager.findFragmentByTag("EditFileNameDialog") as EditFileNameDialog?)?.takeIf { it.view != null }
    }
  }

  /** Done in the file-name dialog, then the export: the name the PDF is saved under. */
  private fun doneAndExport(prepare: ExportPdfPrepareActivity, dialog: EditFileNameDialog): String {
    dialog.binding.errorText.performClick() // "Done"
    idleUntil { !dialog.isAdded }
    prepare.startExport()
    runExport(ExportPdfActivity::class.java, startedActivity(prepare, ExportPdfActivity::class.java))
    return shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
  }

  @Test
  fun aBlankFileNameIsRefusedAndATypedOneNamesThePdf() {
    folderWithPages(1, title = "Ledger")
    captureFirstMediaEntry()
    val (prepare, dialog) = fileNameDialog("Ledger")
    assertEquals("Ledger", dialog.binding.inputField.text.toString())

    // Blank: "Done" keeps the dialog open and says why.
    dialog.binding.inputField.setText(" ")
    dialog.binding.errorText.performClick() // "Done"
    Launcher.waitFor("the blank name refused") { dialog.binding.inputLayout.error?.toString() == app.getString(R.string.filename_error_empty) }
    assertTrue(dialog.isAdded)

    dialog.binding.inputField.setText("Ledger March")
    assertEquals("Ledger March.pdf", doneAndExport(prepare, dialog))
  }

  @Test
  fun aPresetPickedInTheFileNameDialogNamesThePdf() {
    // A preset made before: folder name, "_", year.
    val repository = PresetRepository(app)
    val preset = kotlinx.coroutines.runBlocking {
      repository.save(newPreset(0, listOf(Chip.FOLDERNAME, Chip.UNDERSCORE, Chip.YYYY).map { chipSegment(it) }), true)
    }
    try {
      folderWithPages(1, title = "Ledger")
      captureFirstMediaEntry()
      val (prepare, dialog) = fileNameDialog("Ledger")
      // "Edit file name formats" opens the presets of this folder's PDF names.
      dialog.binding.container.performClick()
      val presets = startedActivity(prepare, com.valnotix.livedewarp.activity.PresetSettingsActivity::class.java)
      assertEquals("Ledger", presets.getStringExtra("KEY_BOOK_TITLE"))

      // The presets are offered; picking the first fills in its name.
      idleUntil { dialog.binding.presetFirst.root.visibility == View.VISIBLE }
      dialog.binding.presetFirst.root.performClick()
      val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
      idleUntil { dialog.binding.inputField.text.toString() == "Ledger_$year" }
      assertEquals("Ledger_$year.pdf", doneAndExport(prepare, dialog))
    } finally {
      kotlinx.coroutines.runBlocking { repository.delete(preset.id) }
    }
  }

  @Test
  fun aZipExportWithAPageImageMissingShowsTheFailure() {
    val pages = folderWithPages(2)
    File(FileUtils.getElveDexDirectory(), pages[1].path).delete()
    captureFirstMediaEntry()
    val library = exportFromLibrary("Receipts") { onClickExportZip() }
    val export = Robolectric.buildActivity(ExportZipActivity::class.java, startedActivity(library, ExportZipActivity::class.java)).setup().get()
    idleUntil { export.isFinishing }

    assertTrue(export.isFinishing)
    assertEquals(app.getString(R.string.message_doc_export_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    assertTrue(export.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
      ?.none { it.javaClass.simpleName == "ExportFinishFragment" } != false)
  }
}
