package com.valnotix.livedewarp.activity

import androidx.core.os.bundleOf
import com.valnotix.livedewarp.system.Analytics2
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.media.AudioManager
import android.media.MediaActionSound
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.actions.ActionInvoker2
import app.compose2.LorleFenManager
import app.listeners2.CameraActivityInvoker
import app.bookshelf.CameraViewModel
import app.bookshelf.ScanEvent2
import app.camera.AppDatabase
import app.camera.CameraTimer
import app.camera.TimerState
import app.camera.ui.ShutterView
import app.camera.ui.LambdaObserver
import app.listeners2.CameraCallback
import app.listeners2.CameraFragmentListener
import app.db.page.BookDao
import app.db.page.PageDao
import app.overlay.CameraPreviewView
import app.overlay.DisplayMode
import app.overlay.OverlayView
import app.prefs.AppPrefs
import app.scan.CompositeRenderer
import app.scan.GuideOutlineRenderer
import app.scan.MeshRenderState
import app.scan.QrCodeSelector
import app.scan.ScanGuideAnalyzer
import app.scan.StaticOutlineRenderer
import barcode.result.DetectedBarcode
import barcode.result.ProcessResult
import barcode.result.kindName
import imageproc.FrameCallback
import app.scan.ScanGuideOverlay
import app.ui.compose.CameraLayoutState
import app.ui.compose.CameraMenuPopup
import app.ui.compose.CameraScreen
import camera.CameraLayer
import camera.CaptureMode
import camera.PhotoCallback
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.CameraTimerMode
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.ScanMode
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.DeviceOrientation
import dagger.hilt.android.AndroidEntryPoint
import event.EventScan
import format.LogFormat
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Book
import shutter.TakePhotoCallback

/**
 * The main screen: the camera preview with its overlays and controls. Each shutter press captures
 * a frame into one or two pages (image file + Page row) of the current folder; a new folder is made
 * when there is none. Leaving the screen opens the folder's pages.
 */
@AndroidEntryPoint
class CameraActivity : Hilt_CameraActivity() {

    val cameraViewModel: CameraViewModel by viewModels()

    val pageRepository: PageDao
        get() = AppDatabase.getInstance().pageDao()

    val bookDao: Lazy<BookDao> = lazy { AppDatabase.getInstance().bookDao() }

    /** The folder the captured pages go to; null until the first capture creates one. */
    var currentBook: Book? = null

    fun currentBook(): Book? = currentBook

    val book: Book?
        get() = currentBook

    /** Background thread of the camera work (capture files, page writes). */
    val handlerThread: HandlerThread = HandlerThread("CameraActivity").also { it.start() }

    val mainHandler = Handler(Looper.getMainLooper())

    lateinit var cameraPreview: CameraPreviewView

    lateinit var cameraOverlay: OverlayView

    lateinit var floatingShutter: ShutterView

    /** Shown while the timer counts down. */
    lateinit var focusView: View

    val cameraLayoutHandler: CameraLayoutHandler by lazy { CameraLayoutHandler(this) }

    val layoutState = CameraLayoutState()

    /** Holds the scan guide's verdict for the controls. */
    val scanGuideController: CameraLayoutState?
        get() = layoutState

    /** Short messages over the preview (scan guide hints, capture notes). */
    var overlayController: ScanGuideOverlay? = null

    val messageView: ScanGuideOverlay?
        get() = overlayController

    /** The latest page mesh of the detector, smoothed for drawing. */
    val pageMesh = MeshRenderState()

    /** Judges each detected page (tilted, too close, ...) for the scan guide. */
    val guideAnalyzer = ScanGuideAnalyzer()

    /** Picks the QR code in view that the overlay reports. */
    val qrCodeSelector = QrCodeSelector()

    /** The scan guide's judge of each frame (also told when the device turns landscape). */
    val frameAnalyzer: ScanGuideAnalyzer
        get() = guideAnalyzer

    /** Draws the scan guide's messages over the preview. */
    val guideDrawer: ScanGuideOverlay?
        get() = overlayController

    /** Shows that auto scan is running. */
    val animationDriver = AutoScanIndicator(layoutState.autoScanVisible)

    /** Page-corner animation of the older view layout; this layout has none. */
    var quadAnimator: QuadAnimator? = null

    /** A toggle of the older view-based camera menu; this layout shows the settings itself. */
    var cameraMenu: MenuToggle? = null

    /** Polygons of the QR codes in view, drawn over the preview. */
    val qrScanState = GuideOutlineRenderer()

    /** The capture counter of this camera session. */
    val sessionManager = ScanSessionManager()

    lateinit var sampleLauncher: ActivityResultLauncher<Intent>

    lateinit var settingsResultLauncher: ActivityResultLauncher<Intent>

    /** Flash mode of the open camera: 0 off, 1 auto, 2 torch, 3 on. */
    var cameraApi: Int = 1

    /** Frame rate cap of the page detector. */
    var freeformFps: Float = 10f

    val camera: CameraLayer?
        get() = if (this::cameraPreview.isInitialized) cameraPreview.camera else null

    /** What the next shutter press captures. */
    val captureMode: CaptureMode
        get() = when (cameraViewModel.scanModeValue) {
            ScanMode.RESCAN -> CaptureMode.MODE_RESCAN
            ScanMode.TWO_PAGE_LTR, ScanMode.TWO_PAGE_RTL -> CaptureMode.MODE_2P_STANDBY
            ScanMode.AUTO_TWO_PAGE_LTR, ScanMode.AUTO_TWO_PAGE_RTL -> CaptureMode.MODE_2P_SCANNING
            else -> CaptureMode.NORMAL
        }

    /** The page a rescan replaces (MODE_RESCAN). */
    var rescanPage: Page? = null

    /** Mutes the shutter sound while the volume key takes pictures. */
    val volumeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Volume changes made while the camera is shown take a picture instead.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                performTakePhoto()
            }
        }
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            cameraPreview.restartCamera()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A folder's camera button (PageListAction kind 4) stores the folder and starts this screen
        // with no extras; the other starts name their folder in KEY_BOOK, if any.
        currentBook = if (intent.extras == null) bookDao.value.getBookById(AppPrefs.getCurrentBookId()) else intent.getParcelableExtra(KEY_BOOK)
        // The viewer names the page to rescan by its path.
        rescanPage = intent.getStringExtra(KEY_RESCAN_PAGE)?.let { pageRepository.getPage(it) }
        if (rescanPage != null) {
            cameraViewModel.scanModeValue = ScanMode.RESCAN
        }
        sampleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        settingsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        val root = FrameLayout(this)
        cameraPreview = CameraPreviewView(this)
        cameraPreview.setLifecycleOwner(this)
        cameraPreview.setCallback(`CameraActivity$setupCamera$1`(this))
        root.addView(cameraPreview, FrameLayout.LayoutParams(MATCH, MATCH))

        cameraOverlay = OverlayView(this)
        cameraOverlay.setCallback(DisplayMode(this))
        // The page outline follows the page detector; messages and QR outlines are drawn above it.
        val guideOverlay = ScanGuideOverlay(this, lifecycleScope)
        overlayController = guideOverlay
        val outline = CompositeRenderer()
        outline.currentState = pageMesh
        outline.listeners.add(StaticOutlineRenderer())
        cameraOverlay.addOverlays(outline, qrScanState, guideOverlay)
        cameraOverlay.setEnabledOverlayCallbacks(true)
        root.addView(cameraOverlay, FrameLayout.LayoutParams(MATCH, MATCH))
        cameraPreview.setPixelStatsListener(guideAnalyzer)
        cameraPreview.freeformModule.collectFrames(pageMesh)
        cameraPreview.freeformModule.collectFrames(guideAnalyzer)
        guideAnalyzer.listener = CameraFragmentListener(this)
        cameraPreview.qrScanModule.collectFrames(FrameCallback { output -> onQrResult(output as ProcessResult) })

        val controls = ComposeView(this)
        controls.setContent {
            CameraScreen(Modifier, layoutState, cameraViewModel, cameraLayoutHandler)
            // The options popup of the menu button (⋮), over the controls while it is open.
            CameraMenuPopup(cameraViewModel, cameraLayoutHandler.menuPopupHandler)
        }
        root.addView(controls, FrameLayout.LayoutParams(MATCH, MATCH))

        floatingShutter = ShutterView(this)
        floatingShutter.setOnClickListener { performTakePhoto() }
        root.addView(floatingShutter, FrameLayout.LayoutParams(MATCH, MATCH))
        // The floating shutter rests on the bar's shutter (not over the close button at 0,0) and
        // stays out of the way while the options popup is open.
        lifecycleScope.launch {
            snapshotFlow { layoutState.shutterCenter.value }.filterNotNull().collect { center ->
                floatingShutter.defaultX = center.x
                floatingShutter.defaultY = center.y
                floatingShutter.requestLayout()
                floatingShutter.invalidate()
            }
        }
        cameraViewModel.isCameraPopupMenuShowing.observe(this) { showing ->
            floatingShutter.visibility = if (showing == true) View.INVISIBLE else View.VISIBLE
        }

        focusView = View(this)
        focusView.visibility = View.GONE
        root.addView(focusView, FrameLayout.LayoutParams(MATCH, MATCH))

        setContentView(root)

        qrCodeSelector.listeners.add(SetupQrCodeListener(this))
        cameraViewModel.isTwoPageScanMode.observe(this, LambdaObserver(CameraCallback(this, 4), 1))
        cameraViewModel.scanGuideState.observe(this, LambdaObserver(CameraCallback(this, 5), 1))
        cameraViewModel.displayOrientation.observe(this, LambdaObserver(CameraCallback(this, 7), 1))
        cameraViewModel.qrScanPreference.observe(this, LambdaObserver(CameraCallback(this, 9), 1))
        cameraViewModel.isAutoScanRunning.observe(this, LambdaObserver(CameraCallback(this, 1), 1))
        // The thermal watch: while the screen is started the battery temperature gives the heat level
        // (StatusReceiver), which CameraCallback kind 6 logs when the phone runs hot.
        lifecycle.addObserver(app.ui.listeners.ThermalStatusObserver(CameraCallback(this, 6), this))
        // A locked feature asked for (the page-mode switch, the options' premium row) opens the
        // premium offer (the plans), telling it the feature.
        lifecycleScope.launch {
            cameraViewModel.premiumRequest.collect { feature ->
                val source = bundleOf("feature" to feature.name.lowercase(), "screen" to "camera")
                startActivity(PremiumPurchaseActivity.createIntent(this@CameraActivity, source))
            }
        }
        // An option that can't be used now says why (PPTP outside two-page mode).
        cameraViewModel.notice.observe(this) { event ->
            if (event == ScanEvent2.PPTP) {
                cameraViewModel.notice.value = null
                showOverlayMessage(R.string.pptp_two_page_only)
            }
        }
        // The PPTP new-feature notice, once; its try button opens the PPTP sample.
        ActionInvoker2(this, CameraFragmentListener(this)).invoke()

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        if (savedInstanceState == null) openSendToPcGuide(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openSendToPcGuide(intent)
    }

    /**
     * The library's send-to-PC banner and the send-to-PC promotion open the camera with
     * LORLEFEN_OPEN: its pairing guide opens, as from the ⋮ menu, for the source they name.
     */
    private fun openSendToPcGuide(intent: Intent) {
        if (intent.getBooleanExtra("LORLEFEN_OPEN", false)) {
            CameraActivityInvoker(this, 1, intent.getStringExtra("LORLEFEN_SOURCE") ?: "camera.pc_list").invoke()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handlerThread.quitSafely()
    }

    /** Leaving the camera opens the current folder's pages (when there is one). */
    override fun finish() {
        val book = currentBook
        if (book != null && rescanPage == null && !isChangingConfigurations) {
            startActivity(LibraryActivity.createPageViewIntent(this, book, -1))
        }
        super.finish()
    }

    /** The shutter timer (its mode comes from the timer setting). */
    val cameraTimer = CameraTimer().also { it.callback = `CameraActivity$setupCameraTimerCallback$1`(this) }

    /**
     * Shutter: captures by the current mode, after the timer's countdown when a timer is set. A
     * press during the countdown cancels it.
     */
    fun performTakePhoto() {
        if (cameraTimer.state == TimerState.RUNNING) {
            cameraTimer.stop()
            layoutState.timerLeft.value = 0f
            return
        }
        val timerMode = cameraViewModel.timerModePreferenceValue
        cameraTimer.setMode(timerMode)
        if (timerMode == CameraTimerMode.OFF || captureMode == CaptureMode.MODE_RESCAN) {
            capture()
            return
        }
        focusView.visibility = View.VISIBLE
        cameraTimer.start(lifecycleScope)
        val job = cameraTimer.job
        if (job == null) {
            capture()
            return
        }
        val end = System.currentTimeMillis() + (cameraTimer.timer?.time ?: 0L)
        lifecycleScope.launch {
            // The countdown shown on the controls, in seconds, until the timer's job ends.
            while (job.isActive) {
                val left = (end - System.currentTimeMillis()).coerceAtLeast(0L) / 1000f
                layoutState.timerLeft.value = left
                cameraViewModel.timerLeftTimeValue = left
                kotlinx.coroutines.delay(100L)
            }
            layoutState.timerLeft.value = 0f
            if (!job.isCancelled) {
                cameraTimer.stop()
                capture()
            }
        }
    }

    private fun capture() {
        val event = EventScan(EventScan.Trigger.BUTTON)
        TakePhotoAction(captureMode, this, event, System.currentTimeMillis()).invoke()
    }

    fun takePhotoSinglePage(event: EventScan, timestamp: Long) {
        takePicture(SinglePageResultCallback(this, cameraViewModel.uploadPc.value, timestamp, null))
    }

    fun takePhotoTwoPage(event: EventScan, timestamp: Long) {
        takePicture(TwoPageCallback(this, cameraViewModel.uploadPc.value, timestamp, null))
    }

    fun takePhotoOnRescanMode(event: EventScan, timestamp: Long) {
        val page = rescanPage
        if (page == null) {
            takePhotoSinglePage(event, timestamp)
            return
        }
        takePicture(RescanPhotoCallback(this, page, null))
    }

    /**
     * Asks the open camera for a still into a new temp file; the callback gets the start and the
     * file (null when there is no camera or the capture was refused).
     */
    fun takePicture(callback: TakePhotoCallback) {
        val camera = camera
        val temp = File(cacheDir, "capture_${System.currentTimeMillis()}.jpg")
        val photoCallback = object : PhotoCallback {
            override fun onShutter() {
                callback.onTakeStart()
            }

            override fun onPhotoSaved(photo: File?) {
                callback.onTakeDone(photo)
            }
        }
        val accepted = camera != null &&
            camera.takePicture(temp, DeviceOrientation.current().ordinal, photoCallback, Handler(handlerThread.looper))
        if (!accepted) {
            callback.onTakeDone(null)
        }
    }

    /** Resumes scanning after a capture: capture is enabled again and the overlay redrawn. */
    fun resumeCapture() {
        cameraViewModel.setProcessing(false)
        cameraOverlay.postInvalidate()
    }

    fun resumeScanning() {
        resumeCapture()
    }

    /**
     * A new Page row for a capture taken at timestamp, in the current folder (made first when there
     * is none). The image file is written by the caller.
     */
    fun createPage(timestamp: Long): Page {
        val book = currentBook ?: createFolder(timestamp)
        val uuid = UUID.randomUUID().toString()
        val page = Page(
            BookFileUtils.pagePath(book.id, uuid),
            timestamp,
            -1f,
            OcrState.READY,
            BriderioState.PreEnqueued,
            if (cameraViewModel.enhancePreferenceValue) EnhanceState.ENHANCED else EnhanceState.ORIGINAL,
            if (cameraViewModel.fingerRemovePreferenceValue) FingerState.REMOVED else FingerState.ORIGINAL,
            ColorTag.NONE,
            0L,
            HandwritingRemovalState.ORIGINAL,
            // PPTP is a two-page mode option (CameraOptionToggleHandler): one-page captures stay as they are.
            if (cameraViewModel.pptpPreferenceValue && cameraViewModel.scanModeValue.isTwoPage()) PptpState.DONE else PptpState.ORIGINAL,
        )
        pageRepository.insert(page)
        book.markModified()
        bookDao.value.updateBook(book)
        return page
    }

    /** Makes the folder new captures go to, titled with the capture date. */
    private fun createFolder(timestamp: Long): Book {
        val title = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
            .format(java.util.Date(timestamp))
        val book = Book(0L, timestamp, title, "", timestamp, timestamp, false)
        book.id = bookDao.value.insertBook(book)
        currentBook = book
        return book
    }

    /** True while the shortcut sheet (the pages just scanned, ShortcutHandler) is shown. */
    var isShortcutShowing = false

    /** Hides the shortcut sheet. */
    fun dismissShortcut() {
        isShortcutShowing = false
        layoutState.isMenuShowing.value = false
    }

    /**
     * Runs a camera action by its id (as logged): "camera.shortcut" opens the shortcut sheet;
     * [fromShortcut] tells that the sheet asked for it.
     */
    fun runCameraAction(action: String, fromShortcut: Boolean) {
        Analytics2.logEvent(bundleOf("action" to action, "source" to if (fromShortcut) "shortcut" else "camera"), "camera")
        if (action == "camera.shortcut") {
            isShortcutShowing = cameraViewModel.shortcutPageCount() > 0
        }
    }

    /** Pages of one capture are saved: they are listed as recent scans. */
    fun onPagesSaved(pages: List<Page>) {
        for (page in pages) {
            cameraViewModel.addRecentScannedPage(page)
            cameraViewModel.addShortcutPage(page)
        }
        layoutState.recentScanCount.value += pages.size
        resumeCapture()
    }

    fun onSaveFinished(time: Long) {
        cameraViewModel.setProcessing(false)
    }

    /**
     * QR codes found in a preview frame (on the detector's thread): their outlines are drawn and
     * the one nearest the center is reported.
     */
    fun onQrResult(result: ProcessResult) {
        val barcodes = result.barcodes
        runOnUiThread {
            qrScanState.enabled = barcodes.isNotEmpty()
            qrScanState.polygons = barcodes.map { it.points }
            qrCodeSelector.updateSelection(barcodes)
            cameraOverlay.postInvalidate()
        }
    }

    /** The QR code reported over the preview; a tap on its message opens it. */
    var selectedQrCode: DetectedBarcode? = null

    fun onQrCodeDetected(barcode: DetectedBarcode, isNew: Boolean) {
        selectedQrCode = barcode
        if (isNew) {
            overlayController?.showMessage(
                getString(R.string.qr_code_found, barcode.data.kindName(this)),
                3000L,
                android.graphics.Color.WHITE,
                android.graphics.Color.argb(160, 0, 0, 0),
                true,
            )
        }
    }

    fun onQrCodeCleared() {
        selectedQrCode = null
    }

    /** Opens the reported QR code (its link, contact, event, ...). */
    fun openSelectedQrCode() {
        val barcode = selectedQrCode ?: return
        cameraLayoutHandler.qrOverlayHandler.sendQrIntent(barcode.data, "popup")
    }

    /** The last point tapped on the preview. */
    var focusPoint: PointF? = null

    /** Focuses the camera on a point of the preview; a reported QR code is opened instead. */
    fun focusAt(point: PointF) {
        if (selectedQrCode != null) {
            openSelectedQrCode()
            return
        }
        focusView.visibility = View.VISIBLE
        camera?.focusAt(point.x, point.y)
    }

    /** A camera failure: the capture in progress (if any) is given up. */
    fun onCameraError(error: Exception) {
        cameraViewModel.setProcessing(false)
        showOverlayMessage(R.string.camera_error)
    }

    fun onFocusResult(success: Boolean) {
        focusView.visibility = View.GONE
    }

    /** Order of two facing pages: left page first unless set otherwise. */
    fun twoPageOrderLeftToRight(): Boolean =
        prefs.Prefs.get().getBoolean("KEY_TWO_PAGES_ORDER_LTR", true)

    /** Scans of a folder picked in the folder menu go to that folder. */
    fun onBookSelected(bookId: Long) {
        currentBook = bookDao.value.getBookById(bookId)
    }

    /** Two page outlines eased by the older view layout's corner animation. */
    class QuadAnimator {
        val enabled = kotlinx.coroutines.flow.MutableStateFlow(false)
        val pointsA = QuadPoints()
        val pointsB = QuadPoints()
    }

    /** Edge lengths and shape of one animated page outline. */
    class QuadPoints {
        var topEdge = 0f
        var rightEdge = 0f
        var bottomEdge = 0f
        var diagonal = 0f
        var aspectRatio = 0f
    }

    /** A two-state control of the older camera menu. */
    interface MenuToggle {
        fun setChecked(checked: Boolean)

        fun setState(state: Int)
    }

    /** The screen can be used again (after the camera or a check allowed it): capture resumes. */
    fun handleEnabled() {
        resumeCapture()
    }

    /** The QR module follows the QR scan setting; its outlines are cleared when it is off. */
    fun updateQrScanMode() {
        if (!qrScanState.enabled) {
            qrScanState.polygons = emptyList()
            selectedQrCode = null
        }
        cameraOverlay.postInvalidate()
    }

    /** Logs the camera options as they now stand (after a change in the options popup). */
    fun updateOptionMenuLogs() {
        val viewModel = cameraViewModel
        Analytics2.logEvent(
            bundleOf(
                "flash" to viewModel.flashModePreferenceValue.name.lowercase(),
                "color_enhancement" to LogFormat.toLogValue(viewModel.enhancePreferenceValue),
                "finger_removal" to LogFormat.toLogValue(viewModel.fingerRemovePreferenceValue),
                "pptp" to LogFormat.toLogValue(viewModel.pptpPreferenceValue),
            ),
            "camera_options",
        )
    }

    /**
     * Result of the send-to-PC pairing screen: a paired PC's key, or null when cancelled. The
     * captures go to a newly paired PC (in place of one paired before).
     */
    fun processResult(key: String?) {
        if (key != null) {
            showOverlayMessage(R.string.pc_paired)
            if (LorleFenManager.isSubscribed()) LorleFenManager.cancelSending()
            lifecycleScope.launch { handleLorleFenResult(key) }
        }
    }

    class ScanCounter {
        private var succeeded = 0
        private var failed = 0

        fun onCaptureSucceeded(mode: ScanMode?) {
            succeeded++
        }

        fun onCaptureFailed(mode: ScanMode?) {
            failed++
        }

        fun recordFailure(mode: ScanMode?) = onCaptureFailed(mode)

        /** Captures taken in this session. */
        fun count(): Int = succeeded
    }

    /** The camera session: its capture counter and when it started. */
    class ScanSessionManager {
        val scanStats = ScanCounter()
        val scanCounter: ScanCounter
            get() = scanStats
        val sessionStartTime = System.currentTimeMillis()
        var startTemperature = 0f
        var exitScreenCount = 0
    }

    fun getScanSession(): ScanSessionManager = sessionManager

    fun thermalSession(): ScanSessionManager = sessionManager

    companion object {
        const val KEY_BOOK = "KEY_BOOK"
        const val KEY_RESCAN_PAGE = "KEY_RESCAN_PAGE"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

        /** Longest side a captured image is kept at. */
        const val MAX_IMAGE_SIDE = 4096

        private val shutterSound by lazy { MediaActionSound() }

        @JvmStatic
        fun newIntent(context: Context, book: Book?): Intent =
            Intent(context, CameraActivity::class.java).putExtra(KEY_BOOK, book)

        /**
         * Makes sure file holds a decodable image no larger than MAX_IMAGE_SIDE on its longest
         * side (a larger one is scaled down and written back as JPEG). False when it is no image.
         */
        @JvmStatic
        fun downscaleImage(activity: CameraActivity, file: File): Boolean {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return false
            }
            val longest = maxOf(bounds.outWidth, bounds.outHeight)
            if (longest <= MAX_IMAGE_SIDE) {
                return true
            }
            val bitmap = BitmapFactory.decodeFile(file.path) ?: return false
            val scale = MAX_IMAGE_SIDE.toFloat() / longest
            val scaled = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(),
                true,
            )
            FileOutputStream(file, false).use { scaled.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            return true
        }

        /** The menu state of an on/off setting. */
        @JvmStatic
        fun toFlagState(flag: graphics.OffFlag): Int = if (flag == graphics.OffFlag.OFF) 0 else 1

        /** The shutter was turned off (no capture possible): the pending timer is stopped. */
        @JvmStatic
        fun onShutterDisabled() {
        }

        @JvmStatic
        fun playShutterSound(activity: CameraActivity) {
            val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audio == null || audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                shutterSound.play(MediaActionSound.SHUTTER_CLICK)
            }
        }
    }
}
