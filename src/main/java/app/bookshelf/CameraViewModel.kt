/*
 * Holds the camera screen's state as LiveData and flows. Stored preferences such as flash, timer,
 * auto scan, guide, lens and scan direction sit alongside in-memory flags, and derived values
 * built from them decide shutter, guide, auto-scan, lock and orientation behaviour. Kotlin
 * initializes properties and init blocks in declaration order, so each derived value must come
 * after every source it reads. The two hand-built mediators publish nothing until all of their
 * sources have delivered at least once. Init blocks link the global premium, session and
 * navigation streams to one-shot events, and those collectors run in viewModelScope and stop when
 * it ends.
 */
package app.bookshelf

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.config.CameraLensConfig
import app.config.FingerRemoveConfig
import app.livedata.mutableLiveDataValue
import app.livedata.LiveDataValue
import app.premium.PremiumState
import com.valnotix.livedewarp.common.livedata.enumPreference
import com.valnotix.livedewarp.common.livedata.parsedPreference
import app.scanner.ScannerState
import app.session.SessionState
import app.livedata.PreferenceValue
import com.valnotix.livedewarp.common.livedata.PreferenceLiveData
import com.valnotix.livedewarp.data.ScanMode
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.DeviceOrientation
import com.valnotix.livedewarp.system.FeaturePreferences
import com.valnotix.livedewarp.system.ScanGuideState
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import lens.CameraLens
import com.valnotix.elvedex.data.type.CameraTimerMode
import com.valnotix.elvedex.data.type.FlashMode
import com.valnotix.elvedex.data.type.ScanDirection
import com.valnotix.elvedex.data.type.ScanModeSwitchState
import com.valnotix.elvedex.premium.data.FeatureLockState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class CameraViewModel : CameraActions() {
    var job: Job? = null
    /**
     * Written only by navigateTo. It holds the last non-popup target that was showing before a
     * popup was opened.
     */
    var previousTarget: CameraTarget? = null

    private val mutableCaptureResult = MutableLiveData<Any?>(null)
    private val mutableScanGuideState = MutableLiveData(ScanGuideState.NORMAL)
    private val mutableIsCameraPopupMenuShowing = MutableLiveData(false)
    private val mutableIsOptpLoggingNeeded = MutableLiveData(false)
    private val mutableScanMode = MutableLiveData(ScanMode.SINGLE_PAGE)
    /**
     * The stored string is turned back into a constant with valueOf. ONE_PAGE is the default when
     * nothing is stored.
     */
    private val mutableScanModeSwitchState: PreferenceLiveData<ScanModeSwitchState> =
        parsedPreference("KEY_UI_SCAN_MODE", ScanModeSwitchState.ONE_PAGE) { ScanModeSwitchState.valueOf(it) }
    private val mutableAutoScanPreference: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_AUTO_SCAN", false)
    private val mutableFlashModePreference: PreferenceLiveData<FlashMode> =
        enumPreference("KEY_FLASH_MODE", FlashMode.OFF)
    private val mutableTimerModePreference: PreferenceLiveData<CameraTimerMode> =
        enumPreference("KEY_CAMERA_TIMER_MODE", CameraTimerMode.OFF)
    private val mutableTimerLeftTime = MutableLiveData(0f)
    private val mutableShutterSoundPreference: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_LABS_SHUTTER_SOUND", false)
    private val mutableEnhancePreference: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_LABS_ENHANCEMENT", true).also { track(it) }
    private val mutableFingerRemovePreference: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_FINGER_REMOVE", FingerRemoveConfig.isEnabledByDefault).also { track(it) }
    private val mutableScanGuidePreference: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_USE_SCAN_GUIDE", true)
    private val mutablePptpPreference: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_USE_PPTP", false).also { track(it) }
    private val mutableOrientation = MutableLiveData(DeviceOrientation.PORTRAIT)
    private val mutableScanDirectionPreference: PreferenceLiveData<ScanDirection> =
        enumPreference("KEY_SETTINGS_SCAN_DIRECTION", ScanDirection.PORTRAIT)
    private val mutablePendingMessage = MutableLiveData<Any>()
    private val mutableTarget = MutableLiveData<CameraTarget>()
    private val mutableSelectedPageIds = MutableLiveData<List<Long>>(emptyList())
    private val mutableIsGuideRequested = MutableLiveData(false)
    private val mutableIsProcessing = MutableLiveData(false)
    private val mutableRecentScannedPageIds = MutableLiveData<List<String>>(emptyList())
    private val mutableIsOverlayShowing = MutableLiveData(false)
    private val mutableIsCapturing = MutableLiveData(false)
    private val mutableIsScanModeMenuShowing = MutableLiveData(false)
    private val mutableLastCapture = MutableLiveData<Any>()
    private val mutableShutterEvent = MutableSharedFlow<Unit>()
    private val mutableIsFocusing = MutableLiveData(false)
    val twoPageFeaturePreference = FeaturePreferences.twoPage.preference
    val optpFeaturePreference = FeaturePreferences.optp.preference
    /**
     * Starts UNLOCKED. A StateFlow only emits when the value actually changes, so setting the same
     * state again produces no lock event.
     */
    private val mutableFeatureLockState = MutableStateFlow(FeatureLockState.UNLOCKED)
    private val mutableShowPptpNewBadge: PreferenceLiveData<Boolean> =
        PreferenceLiveData("KEY_SHOW_PPTP_NEW_BADGE", true).also { track(it) }
    /**
     * This shared flow has no replay or buffer, so a feature emitted while nobody collects
     * premiumRequest is dropped.
     */
    private val mutablePremiumRequest = MutableSharedFlow<PremiumFeature>()
    val premiumRequest = mutablePremiumRequest.asSharedFlow()
    private val mutableLockEvent = MutableSharedFlow<Unit>()
    val lockEvent = mutableLockEvent.asSharedFlow()
    private val mutablePremiumChange = MutableSharedFlow<Unit>()
    val premiumChange = mutablePremiumChange.asSharedFlow()
    private val mutableSessionEvent = MutableSharedFlow<Unit>()
    val sessionEvent = mutableSessionEvent.asSharedFlow()
    val captureRegion = MutableStateFlow<Any?>(null).asStateFlow()
    /**
     * A user counts as premium exactly when the current subscription is non-null.
     */
    val isPremiumUser = PremiumState.subscription.asStateFlow().map { it != null }.asLiveData()

    val isPremiumUserValue: Boolean by LiveDataValue(::isPremiumUser, false)
    var isCameraPopupMenuShowingValue: Boolean by mutableLiveDataValue(::mutableIsCameraPopupMenuShowing, false)
    var isScanModeMenuShowingValue: Boolean by mutableLiveDataValue(::mutableIsScanModeMenuShowing, false)

    /**
     * A new value is produced whenever the capture flag or the menu flag changes. The shutter is
     * enabled only while not capturing and the menu is not showing.
     */
    val isShutterEnabled = mutableIsCapturing.asFlow()
        .combine(mutableIsScanModeMenuShowing.asFlow()) { isCapturing, isMenuShowing -> isCapturing || isMenuShowing }
        .map { !it }

    val qrScanPreference: PreferenceLiveData<Boolean> = PreferenceLiveData("KEY_IS_QR_SCAN_ENABLED", true)

    /**
     * Read-only view that delegates to the mutable preference through a property reference, so
     * callers cannot write through it. The same pattern is used for the other preference pairs
     * below.
     */
    val autoScanPreference: LiveData<Boolean> by ::mutableAutoScanPreference
    var autoScanPreferenceValue: Boolean by PreferenceValue(::mutableAutoScanPreference)

    val flashModePreference: LiveData<FlashMode> by ::mutableFlashModePreference
    var flashModePreferenceValue: FlashMode by PreferenceValue(::mutableFlashModePreference)

    val timerModePreference: LiveData<CameraTimerMode> by ::mutableTimerModePreference
    var timerModePreferenceValue: CameraTimerMode by PreferenceValue(::mutableTimerModePreference)

    val timerLeftTime = expose(mutableTimerLeftTime)
    var timerLeftTimeValue: Float by mutableLiveDataValue(::mutableTimerLeftTime, 0f)

    val shutterSoundPreference: LiveData<Boolean> by ::mutableShutterSoundPreference
    var shutterSoundPreferenceValue: Boolean by PreferenceValue(::mutableShutterSoundPreference)

    /**
     * True only while capturing with the sound preference on. A null from either source counts as
     * false.
     */
    val isShutterSoundOn = expose(
        combineTwo(shutterSoundPreference, mutableIsCapturing) { isSoundEnabled, isCapturing ->
            isSoundEnabled == true && isCapturing == true
        }
    )

    val enhancePreference: LiveData<Boolean> by ::mutableEnhancePreference
    var enhancePreferenceValue: Boolean by PreferenceValue(::mutableEnhancePreference)

    val fingerRemovePreference: LiveData<Boolean> by ::mutableFingerRemovePreference
    var fingerRemovePreferenceValue: Boolean by PreferenceValue(::mutableFingerRemovePreference)

    val scanGuidePreference: LiveData<Boolean> by ::mutableScanGuidePreference
    var scanGuidePreferenceValue: Boolean by PreferenceValue(::mutableScanGuidePreference)

    val pptpPreference: LiveData<Boolean> by ::mutablePptpPreference
    var pptpPreferenceValue: Boolean by PreferenceValue(::mutablePptpPreference)

    var recentScannedPageIdsValue: List<String> by mutableLiveDataValue(::mutableRecentScannedPageIds, emptyList())

    /**
     * Counts entries rather than distinct pages, so adding the same page twice gives 2.
     */
    val recentScanCount = expose(mutableRecentScannedPageIds.map { it.size }.also { track(it) })
    val recentScanCountValue: Int by LiveDataValue(::recentScanCount, 0)

    val hasCaptureResult: MediatorLiveData<Boolean>
    val isCaptureResultEmpty: MediatorLiveData<Boolean>

    /**
     * hasCaptureResult and isCaptureResultEmpty have no initializer, so they must be assigned
     * here. Both come from the same source and are always opposites, e.g. a null result gives
     * false and true.
     */
    init {
        val captureResult = expose(mutableCaptureResult)
        hasCaptureResult = expose(captureResult.map { it != null }.also { track(it) })
        isCaptureResultEmpty = expose(captureResult.map { it == null }.also { track(it) })
    }

    val scanGuideState = expose(mutableScanGuideState)
    val isCameraPopupMenuShowing = expose(mutableIsCameraPopupMenuShowing)
    val scanModeSwitchState = expose(mutableScanModeSwitchState)
    var scanModeSwitchStateValue: ScanModeSwitchState by
        mutableLiveDataValue(::mutableScanModeSwitchState, ScanModeSwitchState.ONE_PAGE)

    val scanMode = expose(mutableScanMode)
    var scanModeValue: ScanMode by mutableLiveDataValue(::mutableScanMode, ScanMode.SINGLE_PAGE)

    /**
     * Any mode other than SINGLE_PAGE counts as two-page.
     */
    val isTwoPageScanMode = expose(scanMode.map { it != ScanMode.SINGLE_PAGE }.also { track(it) })
    val isTwoPageScanModeValue: Boolean by LiveDataValue(::isTwoPageScanMode, false)

    val cameraLens: PreferenceLiveData<CameraLens> =
        parsedPreference("KEY_SETTINGS_CAMERA_LENS", CameraLensConfig.defaultLens) { CameraLens.valueOf(it) }
            .also { track(it) }
    var cameraLensValue: CameraLens by PreferenceValue(::cameraLens)

    val isOptpLoggingNeeded = expose(mutableIsOptpLoggingNeeded)
    var isOptpLoggingNeededValue: Boolean by mutableLiveDataValue(::mutableIsOptpLoggingNeeded, false)

    val showPptpNewBadge = expose(mutableShowPptpNewBadge)
    var showPptpNewBadgeValue: Boolean by mutableLiveDataValue(::mutableShowPptpNewBadge, true)

    /**
     * These point at the lock states declared further down, passing UNLOCKED as the default.
     */
    val twoPageModeLockStateValue: FeatureLockState by
        LiveDataValue(::twoPageModeLockState, FeatureLockState.UNLOCKED)
    val optpModeLockStateValue: FeatureLockState by
        LiveDataValue(::optpModeLockState, FeatureLockState.UNLOCKED)

    val scanDirectionPreference: LiveData<ScanDirection> by ::mutableScanDirectionPreference
    var scanDirectionPreferenceValue: ScanDirection by
        mutableLiveDataValue(::mutableScanDirectionPreference, ScanDirection.PORTRAIT)

    /**
     * True whenever the current target is a PopupTarget, whichever popup it is.
     */
    val isPopupTargetShown = expose(mutableTarget.map { it is PopupTarget }.also { track(it) })

    private val mutablePendingCapture = MutableLiveData<Any>()
    private val mutablePendingImport = MutableLiveData<Any>()

    init {
        // Flash counts as active for any mode except OFF. The timer counts only when it is not OFF
        // and the scan mode is SINGLE_PAGE, so a timer is ignored in two-page modes.
        expose(flashModePreference.map { it != FlashMode.OFF }.also { track(it) })
        expose(
            combineTwo(timerModePreference, scanMode) { timerMode, mode ->
                timerMode != CameraTimerMode.OFF && mode == ScanMode.SINGLE_PAGE
            }
        )
    }

    /**
     * Ready means the scanner state is non-null.
     */
    val isScannerReady = ScannerState.state.map { it != null }.asLiveData()

    /**
     * The liveData builder block reads the preference once and then completes. Later changes to
     * scanGuidePreferenceValue do not reach this value.
     */
    val isGuideAvailable = liveData { emit(scanGuidePreferenceValue) }

    /**
     * Unlocked if the user is premium or the feature preference is on; a null counts as off. For
     * example, non-premium with the feature off gives LOCKED, and non-premium with the feature on
     * gives UNLOCKED.
     */
    val twoPageModeLockState = expose(
        combineTwo(isPremiumUser, twoPageFeaturePreference) { isPremium, isFeatureEnabled ->
            if (isPremium == true || isFeatureEnabled == true) FeatureLockState.UNLOCKED else FeatureLockState.LOCKED
        }
    )

    val optpModeLockState = expose(
        combineTwo(isPremiumUser, optpFeaturePreference) { isPremium, isFeatureEnabled ->
            if (isPremium == true || isFeatureEnabled == true) FeatureLockState.UNLOCKED else FeatureLockState.LOCKED
        }
    )

    init {
        // Because a StateFlow replays its current value, collecting it emits one lock event at
        // start-up and one more for each later change.
        mutableFeatureLockState
            .onEach { mutableLockEvent.emit(Unit) }
            .launchIn(viewModelScope)
        // Every subscription value, including null, emits a premium change. Only a non-null one
        // resets the lock state, so losing premium leaves the lock state as it was.
        PremiumState.subscription.asStateFlow()
            .onEach { mutablePremiumChange.emit(Unit) }
            .onEach { subscription ->
                if (subscription != null) {
                    mutableFeatureLockState.value = FeatureLockState.UNLOCKED
                }
            }
            .launchIn(viewModelScope)
    }

    val isScanModeLocked: MediatorLiveData<Boolean> = run {
        // Locked only when all four conditions hold. For example, non-premium in a two-page mode
        // with both feature preferences off gives true, and switching to SINGLE_PAGE gives false.
        val transform = { isPremium: Boolean?, mode: ScanMode?, isTwoPageEnabled: Boolean?, isOptpEnabled: Boolean? ->
            isPremium != true && mode != ScanMode.SINGLE_PAGE && isTwoPageEnabled != true && isOptpEnabled != true
        }
        val mediator = MediatorLiveData<Boolean>()
        track(mediator)
        // The order of this array must match the indexes used in the casts below, because
        // values[i] stores what sources[i] last delivered.
        val sources = arrayOf<LiveData<*>>(isPremiumUser, scanMode, twoPageFeaturePreference, optpFeaturePreference)
        // NotSet marks sources that have not delivered a value yet
        val values = arrayOfNulls<Any>(4)
        for (index in 0 until 4) {
            // A source that delivers null stores null, not NotSet, so null counts as delivered and
            // reaches the transform as a nullable argument.
            values[index] = NotSet
        }
        for (index in sources.indices) {
            val source = sources[index]
            // The loop index is a fresh val on each pass, so each observer writes only its own
            // slot.
            mediator.addSource(source) { value ->
                values[index] = value
                if (values.none { it === NotSet }) {
                    mediator.value = transform(
                        values[0] as Boolean?,
                        values[1] as ScanMode?,
                        values[2] as Boolean?,
                        values[3] as Boolean?
                    )
                }
            }
        }
        mediator
    }

    val isResultGuideVisible = combineTwo(hasCaptureResult, isGuideAvailable) { hasResult, isAvailable ->
        hasResult == true && isAvailable == true
    }

    /**
     * Active only when the popup menu is closed and the scanner state is non-null.
     */
    val isScannerActive = expose(
        combineTwo(isCameraPopupMenuShowing, isScannerReady) { isMenuShowing, isReady ->
            isMenuShowing != true && isReady == true
        }
    )

    /**
     * The hint shows when the guide is enabled and auto scan is not definitely on, so a null
     * auto-scan value still shows the hint.
     */
    val isScanGuideHintVisible = expose(
        combineTwo(scanGuidePreference, autoScanPreference) { isGuideEnabled, isAutoScan ->
            isGuideEnabled == true && isAutoScan != true
        }
    )

    val isOptpLoggingActive = expose(
        combineTwo(scanMode, isOptpLoggingNeeded) { mode, isLoggingNeeded ->
            mode != ScanMode.SINGLE_PAGE && isLoggingNeeded == true
        }
    )

    /**
     * Reads isScannerActive, which must already be initialized above. Moving this block earlier
     * would hand an uninitialized source to addSource.
     */
    val isAutoScanRunning = expose(run {
        val autoScan = autoScanPreference
        val mode = scanMode
        val isFocusing = mutableIsFocusing
        val isPremium = isPremiumUser
        // Runs only if auto scan is on, the scanner is active, a mode is set, focusing is not in
        // progress and the user is premium. Any focusing value other than true, including null,
        // allows it.
        val transform = { isAutoScan: Boolean?, isActive: Boolean?, currentMode: ScanMode?, focusing: Boolean?, premium: Boolean? ->
            isAutoScan == true && isActive == true && currentMode != null && focusing != true && premium == true
        }
        val mediator = MediatorLiveData<Boolean>()
        track(mediator)
        // Same NotSet scheme as isScanModeLocked, with five slots that follow this array's order.
        val sources = arrayOf<LiveData<*>>(autoScan, isScannerActive, mode, isFocusing, isPremium)
        // NotSet marks sources that have not delivered a value yet
        val values = arrayOfNulls<Any>(5)
        for (index in 0 until 5) {
            values[index] = NotSet
        }
        for (index in sources.indices) {
            val source = sources[index]
            mediator.addSource(source) { value ->
                values[index] = value
                if (values.none { it === NotSet }) {
                    mediator.value = transform(
                        values[0] as Boolean?,
                        values[1] as Boolean?,
                        values[2] as ScanMode?,
                        values[3] as Boolean?,
                        values[4] as Boolean?
                    )
                }
            }
        }
        mediator
    })

    /**
     * All three must be true. Because isGuideAvailable is a one-time snapshot, turning the
     * preference on later only helps if the snapshot was already true.
     */
    val isGuideVisible = expose(
        combineThree(scanGuidePreference, isGuideAvailable, mutableIsGuideRequested) { isEnabled, isAvailable, isRequested ->
            isEnabled == true && isAvailable == true && isRequested == true
        }
    )

    /**
     * Shows NORMAL unless the guide is both enabled and available, in which case the live guide
     * state passes through.
     */
    val visibleScanGuideState = expose(
        combineThree(scanGuidePreference, isGuideAvailable, scanGuideState) { isEnabled, isAvailable, state ->
            if (isEnabled == true && isAvailable == true) state else ScanGuideState.NORMAL
        }
    )

    /**
     * QR scanning runs only when it is enabled and auto scan is not on, so the two scanners do not
     * run at the same time.
     */
    val isQrScanActive = expose(
        combineTwo(qrScanPreference, autoScanPreference) { isQrEnabled, isAutoScan ->
            isQrEnabled == true && isAutoScan != true
        }
    )

    /**
     * For example, in two-page mode with direction PORTRAIT and the device in landscape, this
     * gives PORTRAIT. With any other direction, or in single-page mode, the device orientation
     * passes through unchanged.
     */
    val displayOrientation = expose(
        combineThree(isTwoPageScanMode, mutableOrientation, scanDirectionPreference) { isTwoPage, orientation, direction ->
            if (isTwoPage == true && direction == ScanDirection.PORTRAIT) DeviceOrientation.PORTRAIT else orientation
        }
    )

    val isAutoScanIndicatorVisible = expose(
        combineTwo(isAutoScanRunning, mutableIsOverlayShowing) { isRunning, isOverlayShowing ->
            isRunning == true && isOverlayShowing != true
        }
    )

    init {
        // Each change to a popup target closes the camera popup menu, so the two popups are never
        // open together. Changes to non-popup targets are filtered out and do nothing.
        expose(mutableTarget).asFlow()
            .map { it is PopupTarget }
            .filter { it }
            .onEach { isCameraPopupMenuShowingValue = false }
            .launchIn(viewModelScope)
        SessionState.events
            .onEach { mutableSessionEvent.emit(Unit) }
            .launchIn(viewModelScope)
        // Each value from the current session, including the first one delivered when collection
        // starts, empties the recent-scan list.
        SessionState.current
            .onEach { clearRecentScannedPages() }
            .launchIn(viewModelScope)
    }

    /** True from a shutter press until the capture is done. */
    fun isCapturing(): LiveData<Boolean> = mutableIsCapturing

    /** Set around each shutter press; may be called from any thread. */
    fun setCapturing(capturing: Boolean) {
        // postValue hands the value to the main thread later. If it is called several times before
        // that, observers see only the last value.
        mutableIsCapturing.postValue(capturing)
    }

    /** Whether a capture is being processed (false until the first value). */
    val isProcessing: Boolean
        get() = mutableIsProcessing.value ?: false

    fun setProcessing(isProcessing: Boolean) {
        // Posted the same way as setCapturing, so the isProcessing getter can still return the old
        // value just after this call.
        mutableIsProcessing.postValue(isProcessing)
    }

    fun addRecentScannedPage(page: Page) {
        // Stores only the part of the path after the last '/', e.g. "pages/12/p3.jpg" becomes
        // "p3.jpg", and a path with no '/' is kept whole. A new list is assigned on each call so
        // observers receive a change, and duplicates are kept.
        recentScannedPageIdsValue = recentScannedPageIdsValue + page.path.substringAfterLast('/')
    }

    /** Hands a stored capture to the dewarp (BriderioTask), which applies the page's options. */
    fun enqueuePage(page: Page) {
        // Does nothing when no instance exists.
        com.valnotix.livedewarp.briderio.BriderioTask.instance?.enqueue(page)
    }

    fun clearRecentScannedPages() {
        // Assigns a new empty list rather than clearing the old one in place, so observers are
        // notified.
        recentScannedPageIdsValue = ArrayList()
    }

    fun getDisplayOrientationDegrees(): Int {
        // Returns 0 until displayOrientation has a value, for example before it has been observed.
        val orientation = displayOrientation.value
        if (orientation != null) {
            return orientation.degrees
        }
        return 0
    }

    fun openPremium(feature: PremiumFeature) {
        // The emit runs in a launched coroutine, so the analytics event below may be logged before
        // collectors receive the request.
        viewModelScope.launch { mutablePremiumRequest.emit(feature) }
        // This when has no else branch, so the compiler requires a source string for every
        // PremiumFeature case.
        val source = when (feature) {
            PremiumFeature.TWO_PAGE -> "two_page"
            PremiumFeature.OPTP -> "optp"
            PremiumFeature.AUTO_SCAN -> "auto_scan"
            PremiumFeature.PPTP -> "pptp"
        }
        Analytics.logEvent(
            bundleOf("action" to "open", "source" to source, "type" to "bottom_sheet"),
            "premium"
        )
    }

    fun navigateTo(target: CameraTarget) {
        // When going from one popup to another, the saved target is left unchanged, so it keeps
        // the screen from before the first popup. For example, Main then PopupA then PopupB leaves
        // previousTarget as Main.
        if (target is PopupTarget) {
            val current = mutableTarget.value
            // Remember the last target that was not a popup
            if (current != null && current !is PopupTarget) {
                previousTarget = mutableTarget.value
            }
        }
        mutableTarget.value = target
    }

    companion object
}
