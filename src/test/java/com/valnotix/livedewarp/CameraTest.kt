package com.valnotix.livedewarp

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import app.model.ColorTagEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.valnotix.elvedex.crash.CrashMainActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.OcrTextFiles
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.camera.AppDatabase
import app.compose2.LorleFenManager
import app.common.PreferenceStore
import barcode.result.LinkInfo
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.PptpSampleActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.data.ScanMode
import com.valnotix.livedewarp.fragment.NewFeatureNotificationBottomSheetDialogFragment
import com.valnotix.livedewarp.scantopc.LorleFenGuideActivity
import com.valnotix.livedewarp.system.FeaturePreferences
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import com.google.firebase.auth.FirebaseAuth
import replacement.ReplacementServers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import storage.PageFiles
import app.page.PageFiles as PageImages

/** The camera screen, reached from the program's start: captures end as stored pages of a folder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraTest.DeviceCamera::class])
class CameraTest {

  /** The device's back camera (Robolectric's camera shadow) whose stills are a JPEG of [still]. */
  @Implements(Camera::class)
  class DeviceCamera : ShadowCamera() {
    @RealObject lateinit var device: Camera

    @Implementation
    public override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
      shots++
      shutter?.onShutter()
      val out = ByteArrayOutputStream()
      if (!failing) still().compress(Bitmap.CompressFormat.JPEG, 90, out)
      jpeg?.onPictureTaken(out.toByteArray(), device)
    }

    companion object {
      /** The camera fails: its stills come back empty (what Robolectric's own camera gives). */
      var failing = false

      /** Stills taken. */
      var shots = 0
    }

    /** What the camera sees: a landscape frame, dark on its left half, light on its right. */
    private fun still(): Bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).also {
      val canvas = Canvas(it)
      canvas.drawColor(Color.WHITE)
      canvas.clipRect(0, 0, 200, 300)
      canvas.drawColor(Color.DKGRAY)
    }
  }

  private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

  @Before
  fun device() {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    DeviceCamera.failing = false
    DeviceCamera.shots = 0
    // The unlock flag is app-wide LiveData that outlives a test's Application: locked to begin.
    FeaturePreferences.twoPage.preference.setValue(false)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
    val characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("0", characteristics)
  }

  /** Idles the main looper (other threads run on their own) until [done]; fails after [ms]. */
  private fun idleUntil(ms: Long = 5000, done: () -> Boolean) = Launcher.waitFor("the camera screen", (ms / 1000).toInt(), done = done)

  /** Waits until the label of the control [description] is [expected] (Compose shows a change a frame later). */
  private fun waitLabel(screen: CameraActivity, description: String, expected: (String) -> Boolean) =
    Launcher.waitFor("the label of '$description'") { runCatching { expected(label(screen, description)) }.getOrDefault(false) }

  /** The launcher hands on to the camera screen; its preview surface comes up and opens the camera. */
  private fun openCameraScreen(): CameraActivity {
    return preview(Launcher.camera())
  }

  private fun preview(screen: CameraActivity): CameraActivity {
    val holder = shadowOf(screen.cameraPreview).fakeSurfaceHolder
    holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
    holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 720, 960)
    idleUntil { screen.camera != null }
    assertNotNull("camera opened on the preview surface", screen.camera)
    return screen
  }

  /** The Compose control whose content description is [description] (the camera's controls). */
  private fun control(screen: CameraActivity, description: String): SemanticsNode =
    node(screen, "control '$description'") { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

  /** The first Compose node of the screen that [matches], else an AssertionError naming [what]. */
  private fun node(screen: CameraActivity, what: String, matches: (SemanticsNode) -> Boolean): SemanticsNode {
    fun find(n: SemanticsNode): SemanticsNode? = if (matches(n)) n else n.children.firstNotNullOfOrNull { find(it) }
    fun walk(v: View): SemanticsNode? = when {
      v is ViewRootForTest -> find(v.semanticsOwner.unmergedRootSemanticsNode)
      v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
      else -> null
    }
    return Launcher.await(what) { walk(screen.window.decorView) }
  }

  /** Taps the item of the options popup that shows [text] (the row or button around it). */
  private fun tapText(screen: CameraActivity, text: String) {
    var item: SemanticsNode? = node(screen, "text '$text'") { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    while (item != null && item.config.getOrNull(SemanticsActions.OnClick) == null) item = item.parent
    item!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  /** The next screen of class [type] the camera started (screens started before it are passed over). */
  private fun started(screen: android.app.Activity, type: Class<*>): Intent =
    generateSequence { shadowOf(screen).nextStartedActivity }.first { it.component?.className == type.name }

  private fun notice(screen: CameraActivity) = screen.supportFragmentManager
    .findFragmentByTag(NewFeatureNotificationBottomSheetDialogFragment.TAG) as NewFeatureNotificationBottomSheetDialogFragment?

  private fun click(screen: CameraActivity, description: String) {
    control(screen, description).config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun label(screen: CameraActivity, description: String): String =
    control(screen, description).config[SemanticsProperties.Text].joinToString { it.text }

  /** The pages of the captures so far, in reading order (the screen's recent scans). */
  private fun scannedPages(screen: CameraActivity): List<Page> {
    val all = AppDatabase.getInstance().pageDao().getAllPages()
    return screen.cameraViewModel.recentScannedPageIdsValue.map { id -> all.single { it.path.endsWith("/$id") } }
  }

  private fun shoot(screen: CameraActivity, pagesAfter: Int) {
    click(screen, "shutter")
    idleUntil { screen.layoutState.recentScanCount.value == pagesAfter }
    // The label shows the new count a frame later.
    waitLabel(screen, "latest scans") { it == "$pagesAfter" }
  }

  @Test
  fun shutterStoresAPageInANewFolderAndShowsTheCount() {
    val screen = openCameraScreen()
    assertEquals("-", label(screen, "latest scans"))
    shoot(screen, 1)

    val books = AppDatabase.getInstance().bookDao().getAllBooks()
    assertEquals(1, books.size)
    val pages = scannedPages(screen)
    assertEquals(1, pages.size)
    assertEquals(1, AppDatabase.getInstance().pageDao().countPages(books[0].id))
    // The capture is kept as the page's original; the dewarp writes the page file from it.
    val image = BitmapFactory.decodeFile(PageImages.originalFile(pages[0]).path)
    assertEquals(400, image.width)
    assertEquals("1", label(screen, "latest scans"))
  }

  @Test
  fun aTouchOnTheFloatingShutterThatAParentTakesOverTakesNoPicture() {
    val screen = openCameraScreen()
    val shutter = screen.floatingShutter
    // The floating shutter rests on the bar's shutter once the controls are laid out.
    Launcher.waitFor("the floating shutter on the bar's shutter") { shutter.defaultX > 0f && shutter.position.x == shutter.defaultX }
    val (x, y) = shutter.position.x to shutter.position.y
    val t = SystemClock.uptimeMillis()
    assertTrue(shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)))
    // A parent takes the gesture over: the touch ends in a cancel, not a lift.
    shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(0, DeviceCamera.shots)
    assertEquals("-", label(screen, "latest scans"))
  }

  @Test
  fun aFailedCaptureStoresNothing() {
    DeviceCamera.failing = true
    val screen = openCameraScreen()
    click(screen, "shutter")
    // The capture is over once the screen counted it as failed.
    val failed = CameraActivity.ScanCounter::class.java.getDeclaredField("failed").apply { isAccessible = true }
    idleUntil { failed.getInt(screen.sessionManager.scanStats) == 1 }
    assertEquals(1, DeviceCamera.shots)
    assertEquals(0, AppDatabase.getInstance().pageDao().getAllPages().size)
    assertEquals(0, AppDatabase.getInstance().bookDao().getAllBooks().size)
    assertEquals(0, screen.sessionManager.scanStats.count())
    assertEquals("-", label(screen, "latest scans"))
    assertTrue(screen.cacheDir.listFiles { f -> f.name.startsWith("capture_") }!!.isEmpty())
  }

  @Test
  fun multiPageCapturesKeepAddingToTheSameFolder() {
    val screen = openCameraScreen()
    shoot(screen, 1)
    shoot(screen, 2)
    shoot(screen, 3)
    val books = AppDatabase.getInstance().bookDao().getAllBooks()
    assertEquals(1, books.size)
    assertEquals(3, AppDatabase.getInstance().pageDao().countPages(books[0].id))
    assertEquals("3", label(screen, "latest scans"))
  }

  @Test
  fun aFoldersCameraButtonOpensOneCameraThatScansIntoThatFolder() {
    LibraryTest.folder("Scans")
    val book = LibraryTest.folder("Letters")
    Launcher.folder("Letters").second.binding.fab.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val cameras = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == CameraActivity::class.java.name }.toList()
    assertEquals(1, cameras.size)
    val screen = preview(Robolectric.buildActivity(CameraActivity::class.java, cameras.single()).setup().get())
    // The scan is stored in that folder, and no folder is made for it.
    click(screen, "shutter")
    idleUntil { AppDatabase.getInstance().pageDao().countPages(book.id) == 1 }
    assertEquals(2, AppDatabase.getInstance().bookDao().getAllBooks().size)
  }

  @Test
  fun bookModeSplitsACaptureInTheOrderTheSettingsGive() {
    // Book mode unlocked by a promotion (not paid); right page first, as the settings can set it.
    FeaturePreferences.twoPage.preference.setValue(true)
    PreferenceStore.preferences().edit().putBoolean("KEY_TWO_PAGES_ORDER_LTR", false).commit()
    val screen = openCameraScreen()
    click(screen, "page mode")
    assertEquals(ScanMode.TWO_PAGE_RTL, screen.cameraViewModel.scanModeValue)
    waitLabel(screen, "page mode") { it == "2 pages" }
    assertEquals("2 pages", label(screen, "page mode"))
    shoot(screen, 2)

    val (first, second) = scannedPages(screen).map { BitmapFactory.decodeFile(PageImages.originalFile(it).path) }
    assertEquals(200, first.width)
    assertEquals(200, second.width)
    // The still is dark on the left, light on the right: right to left puts the light half first.
    assertTrue(Color.red(first.getPixel(100, 150)) > 200)
    assertTrue(Color.red(second.getPixel(100, 150)) < 100)
  }

  @Test
  fun pptpInBookModeDewarpsEachPageWithItsContentMask() {
    // Book mode unlocked by a promotion (not paid), then PPTP turned on in the options.
    FeaturePreferences.twoPage.preference.setValue(true)
    val screen = openCameraScreen()
    click(screen, "page mode")
    click(screen, "options")
    tapText(screen, "PPTP")
    assertTrue(PreferenceStore.preferences().getBoolean("KEY_USE_PPTP", false))
    ShadowGlesDevice.meshesDrawn.clear()
    shoot(screen, 2)

    idleUntil(15000) { scannedPages(screen).all { it.briderioState == BriderioState.Processed } }
    for (page in scannedPages(screen)) {
      assertEquals(BriderioState.Processed, page.briderioState)
      assertEquals(PptpState.DONE, page.pptpState)
      // The half page is kept as the original; the page file is what the dewarp wrote (its 3:4 output).
      assertEquals(200, BitmapFactory.decodeFile(PageImages.originalFile(page).path).width)
      val dewarped = BitmapFactory.decodeFile(PageFiles.imageFile(page).path)
      assertEquals(dewarped.width * 4, dewarped.height * 3)
      val original = BitmapFactory.decodeFile(PageImages.originalFile(page).path)
      // The test host's GPU passes the page through the dewarp: the page keeps its picture.
      assertEquals(original.getPixel(original.width / 2, original.height / 2), dewarped.getPixel(dewarped.width / 2, dewarped.height / 2))
    }
    // Each page went through the dewarp mesh (23814 indices), then the PPTP mesh (610566).
    assertEquals(listOf(23814, 610566, 23814, 610566), ShadowGlesDevice.meshesDrawn.filter { it == 23814 || it == 610566 })
  }

  @Test
  fun bookModeStaysLockedForAnUnpaidUser() {
    val screen = openCameraScreen()
    click(screen, "page mode")
    assertEquals(ScanMode.SINGLE_PAGE, screen.cameraViewModel.scanModeValue)
    assertTrue(label(screen, "page mode").startsWith("1 page"))
    shoot(screen, 1)
    assertEquals(1, AppDatabase.getInstance().pageDao().getAllPages().size)
  }

  @Test
  fun shutterTimerCountsDownBeforeTheCapture() {
    val screen = openCameraScreen()
    click(screen, "timer")
    waitLabel(screen, "timer") { it == "Timer: s3" }
    assertEquals("Timer: s3", label(screen, "timer"))
    click(screen, "shutter")
    waitLabel(screen, "timer countdown") { it in setOf("1", "2", "3") }
    assertEquals(0, AppDatabase.getInstance().pageDao().getAllPages().size)
    idleUntil { screen.layoutState.recentScanCount.value == 1 }
    assertEquals(1, AppDatabase.getInstance().pageDao().getAllPages().size)
  }

  @Test
  fun leavingTheCameraOpensTheFolderPages() {
    val screen = openCameraScreen()
    shoot(screen, 1)
    click(screen, "close")
    assertTrue(screen.isFinishing)
    val next = shadowOf(screen).nextStartedActivity
    assertEquals(LibraryActivity::class.java.name, next.component!!.className)
    val book = next.getBundleExtra("KEY_PAGE_VIEW")!!.getParcelable<model.Book>("KEY_BOOK")!!
    assertEquals(AppDatabase.getInstance().bookDao().getAllBooks().single().id, book.id)
  }

  @Test
  fun edgeOverlayFollowsTheDetector() {
    val screen = openCameraScreen()
    // The camera delivers a preview frame; the detector (stand-in: the page is the whole frame)
    // reports its page mesh, and the overlay outlines it.
    val preview = screen.cameraPreview
    idleUntil { preview.onFrameAvailable(preview.cameraTexture); screen.pageMesh.primaryBuffer.ready }
    assertEquals(720, screen.pageMesh.width)
    assertEquals(960, screen.pageMesh.height)
    val overlay = screen.cameraOverlay
    val drawn = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
    overlay.draw(Canvas(drawn))
    val centre = drawn.getPixel(drawn.width / 2, drawn.height / 2)
    assertTrue(Color.alpha(centre) > 0 && Color.green(centre) > Color.red(centre))
  }

  @Test
  fun qrCodeInViewIsReportedAndATapOpensIt() {
    val screen = openCameraScreen()
    val link = LinkInfo("https://example.org/menu", null)
    // The camera shows a QR code of the link in each frame: the test host's GPU hands the picture
    // it was last given (by any thread of the app) to the preview's readers, the QR module among them.
    val code = qrCode(link.url!!)
    val preview = screen.cameraPreview
    idleUntil(10000) { GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, code, 0); preview.onFrameAvailable(preview.cameraTexture); screen.selectedQrCode != null }
    assertEquals(link, screen.selectedQrCode!!.data)
    // The message names the kind of code in words.
    assertEquals("QR code found (link). Tap to open.", screen.overlayController!!.currentMessage)
    assertEquals(1, screen.qrScanState.polygons!!.size)
    // The code sits in the middle of the frame; no crash screen came up over the camera.
    assertTrue(screen.qrScanState.polygons!![0].all { it.x in 0.2f..0.8f && it.y in 0.2f..0.8f })
    assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == CrashMainActivity::class.java.name })

    // A tap on the preview opens it, in the browser the device has.
    val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(link.url), "text/html")
    val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } }
    @Suppress("DEPRECATION")
    shadowOf(app.packageManager).addResolveInfoForIntent(view, browser)
    val t = SystemClock.uptimeMillis()
    screen.cameraOverlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
    screen.cameraOverlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50f, 50f, 0))
    shadowOf(Looper.getMainLooper()).idle()
    val opened = shadowOf(screen).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, opened.action)
    assertEquals(link.url, opened.dataString)
  }

  /** A 720 x 960 frame with the QR code of [text] in its middle, on white. */
  private fun qrCode(text: String): Bitmap {
    val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480)
    val frame = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888)
    frame.eraseColor(Color.WHITE)
    for (y in 0 until bits.height) for (x in 0 until bits.width) if (bits[x, y]) frame.setPixel(120 + x, 240 + y, Color.BLACK)
    return frame
  }

  @Test
  fun rescanFromTheViewerReplacesThePagePictureKeepingItsText() {
    val book = LibraryTest.folder("Letters")
    val page = LibraryTest.page(book, 1f, "Dear Anna")
    val viewer = Launcher.viewer(book.title).second
    LibraryTest.waitFor { viewer.listViewModel.pages().isNotEmpty() }
    viewer.onActionClick(ColorTagEvent.ACTION_RESCAN)

    val screen = preview(Launcher.open(CameraActivity::class.java))
    assertEquals(ScanMode.RESCAN, screen.cameraViewModel.scanModeValue)
    click(screen, "shutter")
    idleUntil { screen.isFinishing }
    // The page, in its place, now shows the capture (dark left half, light right half) once the
    // dewarp has passed over it; no other page or folder was made, and its text stays.
    val stored = { AppDatabase.getInstance().pageDao().getPage(page.path)!! }
    idleUntil(15000) { stored().briderioState == BriderioState.Processed }
    val picture = BitmapFactory.decodeFile(PageFiles.imageFile(stored()).path)
    assertTrue(Color.red(picture.getPixel(picture.width / 4, picture.height / 2)) < 100)
    assertTrue(Color.red(picture.getPixel(picture.width * 3 / 4, picture.height / 2)) > 200)
    assertEquals(listOf(page.path), AppDatabase.getInstance().pageDao().getAllPages().map { it.path })
    assertEquals(1, AppDatabase.getInstance().bookDao().getAllBooks().size)
    assertEquals("Dear Anna", OcrTextFiles.readText(stored()))
  }

  @Test
  fun pptpNoticeShowsOnceAndItsTryButtonOpensTheSample() {
    val first = openCameraScreen()
    val sheet = notice(first)!!
    val view = sheet.requireView()
    assertEquals("New: Page enhancement in the camera", view.requireViewById<android.widget.TextView>(R.id.new_feature_title).text.toString())
    view.requireViewById<View>(R.id.new_feature_try).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(notice(first))
    val sample = started(first, PptpSampleActivity::class.java)
    assertEquals("onboarding", sample.getParcelableExtra<entry.SampleEntry>("KEY_ENTRY").toString())

    // The next time the camera opens, the notice stays away.
    val second = openCameraScreen()
    assertNull(notice(second))
  }

  @Test
  fun optionsButtonShowsThePopupAndAToggleChangesItsPreference() {
    val screen = openCameraScreen()
    val before = screen.cameraViewModel.fingerRemovePreferenceValue
    click(screen, "options")
    assertTrue(screen.cameraViewModel.isCameraPopupMenuShowingValue)
    // The floating shutter stays out of the open popup.
    assertEquals(View.INVISIBLE, screen.floatingShutter.visibility)
    node(screen, "Scan to PC") { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Scan to PC" } == true }
    tapText(screen, "Remove fingers and shadows")
    assertEquals(!before, PreferenceStore.preferences().getBoolean("KEY_FINGER_REMOVE", before))
    // PPTP is for two facing pages: in one-page mode its switch stays off.
    tapText(screen, "PPTP")
    assertFalse(PreferenceStore.preferences().getBoolean("KEY_USE_PPTP", false))
    assertEquals("PPTP works in two-page mode.", screen.overlayController!!.currentMessage)
  }

  @Test
  fun lockedPageCountOpensThePremiumOffer() {
    val screen = openCameraScreen()
    assertEquals("1 page 🔒", label(screen, "page mode"))
    click(screen, "page mode")
    val offer = started(screen, PremiumPurchaseActivity::class.java)
    assertEquals("two_page", offer.getBundleExtra("KEY_AUTH")!!.getString("feature"))
    assertEquals(ScanMode.SINGLE_PAGE, screen.cameraViewModel.scanModeValue)
  }

  @Test
  fun scanToPcFromTheMenuServesTheScansAtTheAddressOnTheScreen() {
    val screen = openCameraScreen()
    shoot(screen, 1)
    click(screen, "options")
    tapText(screen, "Scan to PC")
    assertFalse(screen.cameraViewModel.isCameraPopupMenuShowingValue)
    val main = Robolectric.buildActivity(ElmeTorMainActivity::class.java, started(screen, ElmeTorMainActivity::class.java)).setup().get()
    // The QR code of the PC's page names the session (the code scanner can't run on the test host).
    main.onCodes(listOf(ElmeTorMainActivity.QR_PREFIX + "session-1"))
    val controller = Robolectric.buildActivity(ElmeTorServerActivity::class.java, started(main, ElmeTorServerActivity::class.java)).setup()
    try {
      // The waiting screen tells the address the PC opens.
      var link: String? = null
      idleUntil(8000) {
        link = Screens.texts(controller.get().window.decorView).firstNotNullOfOrNull { Regex("Open (http://\\S+/) on your computer").find(it)?.groupValues?.get(1) }
        link != null
      }
      val address = link ?: throw AssertionError("no address on the screen")
      val info = URL(address + "info").openConnection() as HttpURLConnection
      assertEquals(200, info.responseCode)
      val files = org.json.JSONObject(info.inputStream.readBytes().decodeToString()).getJSONArray("sendFiles")
      assertEquals(1, files.length())
      // The PC is served: the screen still shows the address.
      val serving = { Screens.texts(controller.get().window.decorView).any { it.startsWith("Your computer is connected to $address") } }
      idleUntil(done = serving)
      assertTrue(serving())
    } finally {
      controller.pause().stop().destroy()
    }
  }

  @Test
  fun sendToPcFromTheMenuSendsEachLaterCaptureToThePairedPc() {
    ReplacementServers.start()
    FirebaseAuth.getInstance().signInAnonymously()
    try {
      val desktop = ReplacementServers.sendToPc.addDesktop("Office PC")
      val received = { ReplacementServers.sendToPc.receivedFiles.filter { it.desktopId == desktop.id } }
      val screen = openCameraScreen()
      // Before pairing a capture is stored: its original is the capture as the camera took it.
      shoot(screen, 1)
      val capture = PageImages.originalFile(scannedPages(screen).single()).readBytes()

      click(screen, "options")
      tapText(screen, "Send to PC")
      val pairing = generateSequence { shadowOf(screen).nextStartedActivityForResult }
        .first { it.intent.component?.className == LorleFenGuideActivity::class.java.name }.intent
      val guide = Robolectric.buildActivity(LorleFenGuideActivity::class.java, pairing).setup().get()
      idleUntil(8000) { LorleFenManager.isConnected() }
      val root = guide.findViewById<ViewGroup>(android.R.id.content)!!
      fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
      views(root).filterIsInstance<android.widget.EditText>().single().setText(desktop.authCode)
      views(root).filterIsInstance<android.widget.Button>().single { it.text.toString() == "Connect" }.performClick()
      idleUntil(8000) { guide.isFinishing }
      assertTrue("the guide paired and closed", guide.isFinishing)
      shadowOf(screen).receiveResult(pairing, shadowOf(guide).resultCode, shadowOf(guide).resultIntent)
      assertEquals("Linked to your PC.", screen.overlayController!!.currentMessage)
      idleUntil(8000) { LorleFenManager.isSubscribed() }
      assertTrue("subscribed to the paired PC", LorleFenManager.isSubscribed())

      // Each later capture goes to the PC as it was taken, and none is stored on the phone.
      click(screen, "shutter")
      idleUntil(8000) { received().size == 1 }
      assertEquals(1, received().size)
      click(screen, "shutter")
      idleUntil(8000) { received().size == 2 }
      assertEquals(2, received().size)
      for (file in received()) assertArrayEquals(capture, file.bytes)
      // Each under a name of its own.
      assertEquals(2, received().map { it.fileName }.distinct().size)
      assertEquals(1, AppDatabase.getInstance().pageDao().getAllPages().size)
    } finally {
      LorleFenManager.cleanUp()
      FirebaseAuth.getInstance().signOut()
    }
  }

  @Test
  fun libraryBannerLearnMoreOpensTheCameraWithThePairingGuide() {
    // The banner heads the list of folders.
    LibraryTest.folder("Receipts")
    val library = Launcher.library()
    idleUntil { Screens.texts(library.window.decorView).contains("Learn more") }
    assertTrue(Screens.texts(library.window.decorView).contains("Learn more"))
    // The send-to-PC banner: a tap on it (its "Learn more") leaves the library for the camera.
    library.findViewById<View>(R.id.item_banner_area)!!.performClick()
    assertTrue(library.isFinishing)
    val camera = Launcher.open(CameraActivity::class.java)
    // The camera opens its pairing guide for the banner, as its ⋮ menu's "Send to PC" does.
    val guide = Launcher.await("the pairing guide to be started") {
      generateSequence { shadowOf(camera).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == LorleFenGuideActivity::class.java.name }
    }.intent
    assertEquals("library.banner", guide.getStringExtra(LorleFenGuideActivity.EXTRA_SOURCE))
    val screen = Robolectric.buildActivity(LorleFenGuideActivity::class.java, guide).setup().get()
    assertTrue(Screens.texts(screen.window.decorView).contains("Connect"))
  }
}
