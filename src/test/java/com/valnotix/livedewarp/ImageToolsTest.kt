package com.valnotix.livedewarp

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.backup.ImportTrigger
import app.bookshelf.BookshelfViewModel
import app.camera.AppDatabase
import app.common.PreferenceStore
import app.databinding.ImportImageBinding2
import app.export.SaveMode
import app.file.FileUtils
import com.valnotix.elvedex.cleanup.CleanupMainActivity
import com.valnotix.elvedex.crop.CropMainActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.activity.HandwritingRemovalActivity
import com.valnotix.livedewarp.activity.ImportBaseActivity
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.PptpSampleActivity
import com.valnotix.livedewarp.activity.SharedImageBufferActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ImportGuideDialog
import com.valnotix.livedewarp.fragment.NewFeatureNotificationBottomSheetDialogFragment
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.onColorTagEvent
import com.valnotix.livedewarp.fragment.OcrTextFiles
import app.model.ColorTagEvent
import com.valnotix.livedewarp.system.ImageFileFactory
import com.valnotix.livedewarp.system.PageIds
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import dialog.ImageImportDialog
import entry.SampleEntry
import java.io.File
import java.util.UUID
import model.Book
import pages.PageFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/** The image tools (crop, cleanup, handwriting removal, PPTP sample) and the image imports. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageToolsTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  @Before
  fun storageHasRoom() {
    // The host's file system reports no free space to StatFs unless told; the imports check it.
    ShadowStatFs.registerStats(FileUtils.getElveDexDirectory(), 1 shl 20, 1 shl 20, 1 shl 20)
  }

  /** A JPEG of [w] x [h]: white paper with a dark bar, so its contents are not uniform. */
  private fun jpeg(file: File, w: Int, h: Int): File {
    file.parentFile!!.mkdirs()
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).apply {
      drawColor(Color.WHITE)
      drawRect(w * 0.2f, h * 0.4f, w * 0.8f, h * 0.6f, Paint().apply { color = Color.DKGRAY })
    }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
  }

  private fun size(file: File): Pair<Int, Int> {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, options)
    return options.outWidth to options.outHeight
  }

  private fun folder(title: String): Book {
    val now = System.currentTimeMillis()
    val book = Book(0, now, title, "", now, now, false)
    book.id = AppDatabase.get().bookDao().insertBook(book)
    return book
  }

  /**
   * A page of [book] (a new page's path, as the camera names it) whose image is a 400 x 300 JPEG;
   * with [text], its recognised text.
   */
  private fun page(book: Book, text: String? = null): Page {
    val page = Page(PageIds.create(book.id, UUID.randomUUID().toString()), System.currentTimeMillis(), 1f,
      if (text == null) OcrState.READY else OcrState.DONE, BriderioState.Processed,
      EnhanceState.ORIGINAL, FingerState.ORIGINAL, ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL)
    jpeg(File(FileUtils.getElveDexDirectory(), page.path), 400, 300)
    AppDatabase.get().pageDao().insert(page)
    if (text != null) OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(page), text)
    return page
  }

  private fun pagesOf(book: Book): List<Page> =
    AppDatabase.get().pageDao().getAllPages().filter { it.path.startsWith("/book_${book.id}/") }

  /** Runs the main looper (and its clock) until [done] holds; the tools work on background threads. */
  private fun idleUntil(seconds: Int = 8, done: () -> Boolean) {
    Launcher.waitFor("the image tool", seconds, stepMs = 20, done = done)
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** The Compose node that shows [text] and can be clicked, once it is enabled. */
  private fun clickComposeText(activity: Activity, text: String) {
    fun roots(v: View): List<ViewRootForTest> =
      (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    fun find(n: SemanticsNode): SemanticsNode? {
      if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
        n.config.getOrNull(SemanticsActions.OnClick) != null) return n
      return n.children.firstNotNullOfOrNull { find(it) }
    }
    var node: SemanticsNode? = null
    idleUntil {
      node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
      node != null && node!!.config.getOrNull(SemanticsProperties.Disabled) == null
    }
    assertNotNull("no enabled button \"$text\" on screen", node)
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
    for (i in 1..5) {
      val f = i / 5f
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0))
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0))
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * From the launcher, the page viewer of [book]'s first page and its tool [action] (crop, clean up,
   * remove handwriting): the tool's screen and the fresh file of the folder it writes to.
   */
  private fun <T : Activity> tool(book: Book, action: ColorTagEvent, type: Class<T>): Pair<T, File?> {
    viewerOf(book).second.onActionClick(action)
    val screen = Launcher.open(type)
    @Suppress("DEPRECATION")
    return screen to screen.intent.getParcelableExtra<Uri>("KEY_TARGET_URI")?.path?.let(::File)
  }

  @Test
  fun cropWithMovedCornersWritesTheCroppedPicture() {
    val (crop, target) = tool(folder("Notes").also { page(it) }, ColorTagEvent.ACTION_CROP, CropMainActivity::class.java)
    idleUntil { crop.binding.cropView.drawable != null }

    // The top-left corner is dragged a quarter of the picture inwards, then "done".
    val view = crop.binding.cropView
    val corners = FloatArray(8)
    view.imageScaleMatrix.mapPoints(corners, view.cropPoints)
    view.displayMatrix.mapPoints(corners)
    drag(view, corners[0], corners[1], corners[0] + (corners[4] - corners[0]) / 4, corners[1] + (corners[5] - corners[1]) / 4)
    crop.binding.applyButton.performClick()
    idleUntil { crop.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
    assertTrue(shadowOf(crop).resultIntent.getBooleanExtra("KEY_IS_CROP_DIRTY", false))
    val (w, h) = size(target!!)
    assertTrue("cropped to ${w}x$h", w in 1 until 400 && h in 1 until 300)
  }

  @Test
  fun cropWithCornersLeftAloneWritesNothing() {
    val (crop, target) = tool(folder("Notes").also { page(it) }, ColorTagEvent.ACTION_CROP, CropMainActivity::class.java)
    idleUntil { crop.binding.cropView.drawable != null }
    crop.binding.applyButton.performClick()
    idleUntil { crop.isFinishing }

    // Unchanged: the caller is told so and keeps its picture; no target file is made.
    assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
    assertFalse(shadowOf(crop).resultIntent.getBooleanExtra("KEY_IS_CROP_DIRTY", true))
    assertFalse(target!!.exists())
  }

  @Test
  fun cleanupStrokeAndDoneWritesTheCleanedPage() {
    val (cleanup, target) = tool(folder("Notes").also { page(it) }, ColorTagEvent.ACTION_CLEANUP, CleanupMainActivity::class.java)
    val view = cleanup.binding.cleanupView
    idleUntil { view.originalBitmap != null && view.backgroundPaint != null && view.width > 0 }
    assertFalse(cleanup.binding.doneButton.isEnabled)

    // One stroke across the middle of the page enables done.
    drag(view, view.width * 0.3f, view.height * 0.5f, view.width * 0.7f, view.height * 0.5f)
    assertTrue(cleanup.binding.doneButton.isEnabled)
    cleanup.binding.doneButton.performClick()
    idleUntil { cleanup.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(cleanup).resultCode)
    assertEquals(400 to 300, size(target!!))
  }

  @Test
  fun handwritingRemovalOfSelectedPagesStoresTheResult() {
    val book = folder("Notes")
    val page = page(book)
    val codes = ArrayList<Int>()
    HandwritingRemovalForegroundService.resultReceiver = object : ResultReceiver(null) {
      override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { codes.add(resultCode) }
    }

    // The service asked to overwrite the pages runs over them (nothing in the app asks it so: the
    // request is made here, as the page list's remove-handwriting dialog would).
    BookshelfViewModel.requestHandwritingRemoval(arrayListOf(page), SaveMode.OVERWRITE)
    var started: Intent? = null
    idleUntil {
      started = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == HandwritingRemovalForegroundService::class.java.name }
      started != null
    }
    val service = Robolectric.buildService(HandwritingRemovalForegroundService::class.java, started).create().startCommand(0, 1)
    idleUntil(20) { 300 in codes || 500 in codes }
    service.destroy()

    assertEquals(listOf(200, 300), codes.filter { it != 100 })
    val stored = AppDatabase.get().pageDao().getPage(page.path)!!
    assertEquals(HandwritingRemovalState.DONE, stored.handwritingRemovalState)
    assertEquals(400 to 300, size(File(FileUtils.getElveDexDirectory(), page.path)))
  }

  @Test
  fun handwritingRemovalFromThePageListAddsTheCleanedPage() {
    val book = folder("Notes")
    val page = page(book)
    val list = Launcher.folder(book.title).second
    idleUntil { list.pageAdapter.itemCount == 1 }

    // A long press selects the page; the bottom bar's "remove handwriting" runs the service on it,
    // which saves the result as a new page and leaves the page itself as it was.
    val grid = list.binding.pageList
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1080, 1920)
    grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
    list.onColorTagEvent(ColorTagEvent.ACTION_HANDWRITING_REMOVAL)
    var started: Intent? = null
    idleUntil {
      started = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == HandwritingRemovalForegroundService::class.java.name }
      started != null
    }
    val service = Robolectric.buildService(HandwritingRemovalForegroundService::class.java, started).create().startCommand(0, 1)
    // The new page is stored first, then the page itself is marked as it was before.
    idleUntil(20) { pagesOf(book).let { it.size == 2 && it.none { p -> p.handwritingRemovalState == HandwritingRemovalState.PROCESSING } } }
    service.destroy()

    val pages = pagesOf(book).sortedBy { it.pageNo }
    assertEquals(listOf(page.path, page.pageNo, HandwritingRemovalState.ORIGINAL), pages[0].let { listOf(it.path, it.pageNo, it.handwritingRemovalState) })
    assertEquals(HandwritingRemovalState.DONE, pages[1].handwritingRemovalState)
    assertEquals(page.pageNo + 1, pages[1].pageNo)
    assertEquals(400 to 300, size(File(FileUtils.getElveDexDirectory(), pages[1].path)))
  }

  @Test
  fun handwritingRemovalScreenSavesTheResultAsANewPage() {
    val book = folder("Notes")
    val page = page(book)
    // The viewer's "remove handwriting" opens its screen.
    val screen = tool(book, ColorTagEvent.ACTION_HANDWRITING_REMOVAL, HandwritingRemovalActivity::class.java).first

    clickComposeText(screen, app.getString(R.string.handwriting_save_as_new))
    idleUntil(20) { screen.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    val pages = pagesOf(book)
    assertEquals(2, pages.size)
    val added = pages.single { it.path != page.path }
    assertEquals(HandwritingRemovalState.DONE, added.handwritingRemovalState)
    // The page comes back whole from the model's 480 x 480 tiles: paper light, the bar dark.
    val result = BitmapFactory.decodeFile(File(FileUtils.getElveDexDirectory(), added.path).path)
    assertEquals(400 to 300, result.width to result.height)
    assertTrue(Color.red(result.getPixel(20, 20)) > 200 && Color.red(result.getPixel(200, 150)) < 120)
  }

  /** The library opened on [book]'s first page: the page viewer over the folder's page list. */
  private fun viewerOf(book: Book): Pair<LibraryActivity, ImageTextPageListDialog> {
    val library = Launcher.viewer(book.title).first
    val list = library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BookPageListFragment
    var viewer: ImageTextPageListDialog? = null
    idleUntil {
      viewer = list.childFragmentManager.fragments.filterIsInstance<ImageTextPageListDialog>().firstOrNull()
      viewer?.listViewModel?.currentPage() != null
    }
    return library to viewer!!
  }

  @Test
  fun overwriteFromTheViewerKeepsThePageWithTheNewImage() {
    val book = folder("Notes")
    val page = page(book, "Dear Anna")
    val (library, viewer) = viewerOf(book)

    // The viewer's "remove handwriting" opens its screen; "Overwrite" saves the result over the page.
    viewer.onActionClick(ColorTagEvent.ACTION_HANDWRITING_REMOVAL)
    val started = shadowOf(library).nextStartedActivityForResult
    assertEquals(HandwritingRemovalActivity::class.java.name, started.intent.component!!.className)
    val screen = Robolectric.buildActivity(HandwritingRemovalActivity::class.java, started.intent).setup().get()
    clickComposeText(screen, app.getString(R.string.handwriting_overwrite))
    idleUntil(20) { screen.isFinishing }
    shadowOf(library).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()

    // Still one page at the same place with its text, now the cleaned picture under its new file;
    // the old file is gone.
    val kept = pagesOf(book).single()
    assertEquals(page.pageNo, kept.pageNo)
    assertEquals("Dear Anna", OcrTextFiles.readText(kept))
    assertEquals(HandwritingRemovalState.DONE, kept.handwritingRemovalState)
    assertEquals(400 to 300, size(File(FileUtils.getElveDexDirectory(), kept.path)))
    assertFalse(File(FileUtils.getElveDexDirectory(), page.path).exists())
    idleUntil { viewer.listViewModel.pages().map { it.path } == listOf(kept.path) }
    assertEquals(listOf(kept.path), viewer.listViewModel.pages().map { it.path })
  }

  @Test
  fun cropAndCleanupFromTheViewerRewriteThePagePicture() {
    val book = folder("Notes")
    val page = page(book, "Dear Anna")
    val picture = File(FileUtils.getElveDexDirectory(), page.path)
    val (library, viewer) = viewerOf(book)

    // "Crop" from the viewer: a corner moved in, "done"; the page's picture is the cropped one.
    viewer.onActionClick(ColorTagEvent.ACTION_CROP)
    val cropping = shadowOf(library).nextStartedActivityForResult
    val crop = Robolectric.buildActivity(CropMainActivity::class.java, cropping.intent).setup().get()
    idleUntil { crop.binding.cropView.drawable != null }
    val view = crop.binding.cropView
    val corners = FloatArray(8)
    view.imageScaleMatrix.mapPoints(corners, view.cropPoints)
    view.displayMatrix.mapPoints(corners)
    drag(view, corners[0], corners[1], corners[0] + (corners[4] - corners[0]) / 4, corners[1] + (corners[5] - corners[1]) / 4)
    crop.binding.applyButton.performClick()
    idleUntil { crop.isFinishing }
    shadowOf(library).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
    val (w, h) = size(picture)
    assertTrue("cropped to ${w}x$h", w in 1 until 400 && h in 1 until 300)

    // "Clean up" from the viewer: one stroke, "done"; the page's picture changes again.
    val cropped = picture.readBytes()
    viewer.onActionClick(ColorTagEvent.ACTION_CLEANUP)
    val cleaning = shadowOf(library).nextStartedActivityForResult
    val cleanup = Robolectric.buildActivity(CleanupMainActivity::class.java, cleaning.intent).setup().get()
    val canvas = cleanup.binding.cleanupView
    idleUntil { canvas.originalBitmap != null && canvas.backgroundPaint != null && canvas.width > 0 }
    drag(canvas, canvas.width * 0.3f, canvas.height * 0.5f, canvas.width * 0.7f, canvas.height * 0.5f)
    cleanup.binding.doneButton.performClick()
    idleUntil { cleanup.isFinishing }
    shadowOf(library).receiveResult(cleaning.intent, shadowOf(cleanup).resultCode, shadowOf(cleanup).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(cropped.contentEquals(picture.readBytes()))
    assertEquals(listOf(page.path), pagesOf(book).map { it.path })
  }

  @Test
  fun pptpSampleShowsTheEnhancementAndTurnsItOn() {
    // The camera the start hands on to offers the enhancement once; its "try" opens the sample.
    val camera = Launcher.camera()
    val notice = Launcher.await("the PPTP notice") {
      (camera.supportFragmentManager.findFragmentByTag(NewFeatureNotificationBottomSheetDialogFragment.TAG) as NewFeatureNotificationBottomSheetDialogFragment?)?.view
    }
    notice.requireViewById<View>(R.id.new_feature_try).performClick()
    val sample = Launcher.open(PptpSampleActivity::class.java)
    idleUntil { PreferenceStore.getPreferences().getBoolean("KEY_HAS_SEEN_PPTP_WOW", false) }
    assertTrue(PreferenceStore.getPreferences().getBoolean("KEY_HAS_SEEN_PPTP_WOW", false))

    clickComposeText(sample, app.getString(R.string.pptp_sample_use))
    assertTrue(PreferenceStore.getPreferences().getBoolean("KEY_USE_PPTP", false))
  }

  /** Two picked images in the app's cache, as file URIs. */
  private fun twoImages(): ArrayList<Uri> = arrayListOf(
    Uri.fromFile(jpeg(File(app.cacheDir, "picked/a.jpg"), 400, 300)),
    Uri.fromFile(jpeg(File(app.cacheDir, "picked/b.jpg"), 300, 400)),
  )

  /** [importer] once its bindings ran (its buttons take taps). */
  private fun ready(importer: ImportImageActivity) = importer.also {
    Launcher.waitFor("the import screen's buttons") { (it.binding as ImportImageBinding2).mboundView1.hasOnClickListeners() }
  }

  private fun runImport(importer: ImportImageActivity): ImportImageActivity {
    (ready(importer).binding as ImportImageBinding2).mboundView1.performClick()
    idleUntil { importer.isFinishing }
    return importer
  }

  @Test
  fun galleryImportOfTwoImagesMakesTwoPages() {
    val book = folder("Receipts")
    val importer = runImport(Launcher.importInto("Receipts", twoImages()))
    assertEquals(Activity.RESULT_OK, shadowOf(importer).resultCode)
    val pages = pagesOf(book)
    assertEquals(2, pages.size)
    pages.forEach { assertTrue(File(FileUtils.getElveDexDirectory(), it.path).length() > 0) }
  }

  @Test
  fun galleryImportLeavesNoTempCopyOfThePickedImages() {
    val book = folder("Receipts")
    // Bytes after the pictures' end make them this run's own: a copy left behind is recognised by them.
    val images = twoImages().onEach { File(it.path!!).appendBytes(UUID.randomUUID().toString().toByteArray()) }
    val picked = images.map { File(it.path!!).readBytes() }
    runImport(Launcher.importInto("Receipts", images))
    assertEquals(2, pagesOf(book).size)
    // The copies the import makes of what it reads (File.createTempFile: java.io.tmpdir) are gone.
    val tmp = File(System.getProperty("java.io.tmpdir")!!)
    val left = tmp.listFiles { f -> f.name.startsWith("temp_") && f.name.endsWith(".jpg") && picked.any { it.contentEquals(f.readBytes()) } }!!
    assertEquals(emptyList<File>(), left.toList())
  }

  @Test
  fun anImageThatCannotBeReadIsLeftOutOfTheImport() {
    val book = folder("Receipts")
    val images = arrayListOf(twoImages()[0], Uri.fromFile(File(app.cacheDir, "picked/gone.jpg")))
    val importer = runImport(Launcher.importInto("Receipts", images))

    // The unreadable image leaves no page row and no file behind; the readable one is imported.
    assertEquals(Activity.RESULT_OK, shadowOf(importer).resultCode)
    val pages = pagesOf(book)
    assertEquals(1, pages.size)
    assertEquals(1, File(FileUtils.getElveDexDirectory(), "book_${book.id}").walk().count { it.isFile })
  }

  @Test
  fun pptpImportOptionStaysOffWithoutPremium() {
    folder("Receipts")
    val importer = ready(Launcher.importInto("Receipts", twoImages()))
    (importer.binding as ImportImageBinding2).checkBox.performClick()
    // Everything runs unpaid: the premium-only enhancement is refused and not stored.
    assertFalse(importer.viewModel.pptp.value)
    assertFalse(settings.SettingsStore.getPreferences().getBoolean("KEY_IMPORT_PPTP", false))
  }

  @Test
  fun sharedImagesGoIntoThePickedFolder() {
    val book = folder("Shared")
    val images = twoImages()
    // Another app shares two images to the app: the splash screen takes the share, copies the
    // images into the cache and hands them to the share buffer (SplashTask).
    val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
    share.clipData = ClipData.newRawUri(null, images[0]).apply { addItem(ClipData.Item(images[1])) }
    val handed = handedOn(share)
    assertEquals(SharedImageBufferActivity::class.java.name, handed.component!!.className)
    val shared = handed.getParcelableArrayListExtra<Uri>("KEY_SHARED_URIS")!!
    assertEquals(2, shared.size)
    val buffer = Robolectric.buildActivity(SharedImageBufferActivity::class.java, handed).setup().get()

    pickFolder(buffer, "Shared")

    val importer = runImport(Launcher.open(ImportImageActivity::class.java))
    assertEquals(2, pagesOf(book).size)

    shadowOf(buffer).receiveResult(importer.intent, shadowOf(importer).resultCode, null)
    // The library opens on the folder, and the share's cached copies are gone.
    assertTrue(buffer.isFinishing)
    val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
    assertTrue(opened.any { it.component?.className == LibraryActivity::class.java.name && it.hasExtra("KEY_SHARE") })
    shared.forEach { assertFalse(File(it.path!!).exists()) }
  }

  /** Another app shares [share] with the app: the intent that the splash screen hands on (to the share buffer). */
  private fun handedOn(share: Intent): Intent {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, share.setClassName(app, SplashActivity::class.java.name)).setup().get()
    var handed: Intent? = null
    idleUntil { handed = shadowOf(splash).nextStartedActivity; handed != null }
    return handed!!
  }

  /** The share buffer's folder picker: the folder [title], then its confirm button. */
  private fun pickFolder(buffer: SharedImageBufferActivity, title: String) {
    val picker = Launcher.await("the folder picker") { (buffer.supportFragmentManager.findFragmentByTag("FolderPickerDialog") as FolderPickerDialog?)?.takeIf { it.view != null } }
    fun radios(v: View): List<RadioButton> = (if (v is RadioButton) listOf(v) else emptyList()) +
      (if (v is ViewGroup) (0 until v.childCount).flatMap { radios(v.getChildAt(it)) } else emptyList())
    radios(picker.binding.root).single { it.text == title }.performClick()
    picker.binding.confirmButton.performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** A PDF of two 2-inch pages: the first dark, the second blank. */
  private fun twoPagePdf(): Uri {
    val file = File(app.cacheDir, "picked/two pages.pdf").apply { parentFile!!.mkdirs() }
    PDDocument().use { doc ->
      val dark = PDPage(PDRectangle(144f, 144f))
      doc.addPage(dark)
      PDPageContentStream(doc, dark).use { it.setNonStrokingColor(0.2f, 0.2f, 0.2f); it.addRect(0f, 0f, 144f, 144f); it.fill() }
      doc.addPage(PDPage(PDRectangle(144f, 144f)))
      doc.save(file)
    }
    return Uri.fromFile(file)
  }

  /** The folder holds the two pages of [twoPagePdf], in order: a dark picture, then a light one. */
  private fun assertPdfPages(book: Book) {
    val centres = pagesOf(book).sortedBy { it.pageNo }.map {
      val picture = BitmapFactory.decodeFile(File(FileUtils.getElveDexDirectory(), it.path).path)
      Color.red(picture.getPixel(picture.width / 2, picture.height / 2))
    }
    assertEquals(2, centres.size)
    assertTrue("centres $centres", centres[0] < 100 && centres[1] > 200)
  }

  @Test
  fun aSharedPdfGoesPageByPageIntoThePickedFolder() {
    val book = folder("Shared")
    val pdf = twoPagePdf()
    val share = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, pdf)
    share.clipData = ClipData.newRawUri(null, pdf)
    val buffer = Robolectric.buildActivity(SharedImageBufferActivity::class.java, handedOn(share)).setup().get()
    pickFolder(buffer, "Shared")

    idleUntil { buffer.isFinishing }
    assertPdfPages(book)
    // The library opens on the folder, and the share's cached copy is gone.
    val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
    assertTrue(opened.any { it.component?.className == LibraryActivity::class.java.name && it.hasExtra("KEY_SHARE") })
    assertTrue(File(app.cacheDir, "shared").listFiles()!!.isEmpty())
  }

  @Test
  fun importingAPdfFromTheLibraryAddsItsPages() {
    val library = Launcher.library()
    val books = Launcher.books(library)
    // Import, "Pages of a PDF file"; the one-time guide is closed, then the PDF is picked.
    books.onClickAction(ColorTagEvent.ACTION_IMPORT)
    val choices = Launcher.choose(1).listView
    assertEquals(app.getString(R.string.import_from_pdf), choices.adapter.getItem(1).toString())
    Launcher.await("the import guide") { books.childFragmentManager.fragments.filterIsInstance<ImportGuideDialog>().firstOrNull() }.dismiss()
    val pick = Launcher.await("the picker") { shadowOf(library).nextStartedActivityForResult }
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
    shadowOf(library).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(twoPagePdf()))

    // Without a chosen folder, the pages go into a new one.
    idleUntil { AppDatabase.get().pageDao().getAllPages().size == 2 }
    assertPdfPages(AppDatabase.get().bookDao().getAllBooks().single())
  }
}
