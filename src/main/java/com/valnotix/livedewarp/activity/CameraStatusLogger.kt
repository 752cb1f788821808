/*
 * Reads the current camera settings from the view model, the camera timer and the preference
 * stores, and turns each enum into a fixed string. Everything goes into one bundle under the
 * camera analytics category. That bundle is always logged as a "stat" event through EventLogger.
 * Only when analytics are enabled are its non-null entries also copied into the shared user
 * properties and sent with identify, and that happens before the event is logged.
 */
package com.valnotix.livedewarp.activity

import Df.key
import Ec.FlashMode
import Ec.LensSelectability
import Ec.ScanDirection
import Ec.ScanResolution
import Ec.TimerMode
import Sa.ScanType
import Ya.AnalyticsCategory
import Ya.ScanMode
import ck.PrefsStore
import com.valnotix.livedewarp.system.AnalyticsState
import com.valnotix.livedewarp.system.EventLogger
import app.camera.CameraTimer
import v5.bundleOf
import app.prefs.AppPrefs
import app.prefs.CameraPrefs

/**
 * 카메라 설정 스냅샷을 한 번에 수집해 "stat" 이벤트로 로깅하고, 분석이 켜져 있으면 사용자 속성으로도 설정한다.
 */
internal fun CameraActivity.logCameraStatus() {
    val flashMode = cameraViewModel.flashMode()
    val timerMode = CameraTimer.LOCK.currentState().timerMode
    val autoScan = cameraViewModel.isAutoScan()
    val shutterSound = cameraViewModel.isShutterSound()
    val colorEnhancement = cameraViewModel.isColorEnhancement()
    val fingerRemoval = cameraViewModel.isFingerRemoval()
    val scanGuide = cameraViewModel.isScanGuide()
    val pptp = cameraViewModel.isPptp()
    // All four auto variants collapse into ScanMode.AUTO, so the logged scan_mode never shows
    // which page layout auto scan has switched to. The when has no else, so adding a ScanType
    // constant needs a branch here.
    val scanMode = when (cameraViewModel.scanType()) {
        ScanType.AUTO, ScanType.AUTO_SINGLE_PAGE, ScanType.AUTO_TWO_PAGE_LTR, ScanType.AUTO_TWO_PAGE_RTL ->
            ScanMode.AUTO
        ScanType.MANUAL_SINGLE_PAGE -> ScanMode.ONE_PAGE
        ScanType.MANUAL_TWO_PAGE_LTR -> ScanMode.TWO_PAGE_LTR
        ScanType.MANUAL_TWO_PAGE_RTL -> ScanMode.TWO_PAGE_RTL
        ScanType.RESCAN -> ScanMode.RESCAN
    }
    val autoSaveToGallery = CameraPrefs.isAutoSaveToGallery()
    val haptic = PrefsStore.sharedPreferences().getBoolean("KEY_SETTINGS_HAPTIC", false)
    val scanDirection = cameraViewModel.scanDirection
    val scanResolution = CameraPrefs.getScanResolution()
    // The activity's cameraApi value 0 is reported as "1", and any other value is reported as "2".
    val cameraApi = if (this.cameraApi == 0) "1" else "2"
    // If the preference has never been stored, the value comes from CameraPrefs.autofocusDefault
    // and not from a fixed literal.
    val autofocusBeforeScan = PrefsStore.sharedPreferences().getBoolean(
        "KEY_SETTINGS_AUTOFOCUS_BEFORE_SCANNING",
        CameraPrefs.autofocusDefault
    )
    // QR 스캔 활성 플래그(기본 true).
    val qrScan = PrefsStore.sharedPreferences().getBoolean("KEY_IS_QR_SCAN_ENABLED", true)
    // 렌즈를 선택할 수 있는 경우에만 선택된 렌즈를 기록하고, 아니면 null로 보낸다.
    val cameraLens = if (AppPrefs.getCameraLens() != LensSelectability.NOT_SELECTABLE) {
        cameraViewModel.cameraLens()
    } else {
        null
    }

    // Every enum-to-string when below has no else branch, so a new constant in any of these enums
    // must get a string here before it compiles. Only camera_lens can be null.
    val params = bundleOf(
        "category" to AnalyticsCategory.CAMERA.key,
        "flash_mode" to when (flashMode) {
            FlashMode.OFF -> "off"
            FlashMode.ON -> "on"
            FlashMode.AUTO -> "auto"
            // TORCH is reported under the name "always_on", not "torch".
            FlashMode.TORCH -> "always_on"
        },
        "timer_mode" to when (timerMode) {
            // The seconds modes log their count, for example S3 gives "3". CUSTOM logs only
            // "custom" and not its duration.
            TimerMode.OFF -> "0"
            TimerMode.S3 -> "3"
            TimerMode.S4 -> "4"
            TimerMode.S5 -> "5"
            TimerMode.CUSTOM -> "custom"
        },
        "auto_scan" to autoScan.key,
        "shutter_sound" to shutterSound.key,
        "color_enhancement" to colorEnhancement.key,
        "finger_removal" to fingerRemoval.key,
        "scan_guide" to scanGuide.key,
        "pptp" to pptp.key,
        "scan_mode" to when (scanMode) {
            ScanMode.AUTO -> "auto"
            ScanMode.ONE_PAGE -> "one_page"
            ScanMode.TWO_PAGE_LTR -> "two_page_ltr"
            ScanMode.TWO_PAGE_RTL -> "two_page_rtl"
            ScanMode.RESCAN -> "rescan"
        },
        "auto_save_to_gallery" to autoSaveToGallery.key,
        "haptic" to haptic.key,
        "scan_direction" to when (scanDirection) {
            ScanDirection.PORTRAIT -> "portrait"
            ScanDirection.LANDSCAPE -> "landscape"
            ScanDirection.AUTO -> "auto"
        },
        "scan_resolution" to when (scanResolution) {
            ScanResolution.LOW -> "low"
            ScanResolution.MEDIUM -> "medium"
            ScanResolution.HIGH -> "high"
        },
        "camera_api" to cameraApi,
        "autofocus_before_scan" to autofocusBeforeScan.key,
        "qr_scan" to qrScan.key,
        "camera_lens" to cameraLens?.key,
    )
    // The userProperties object is shared through AnalyticsState and is not cleared here, so keys
    // from earlier calls stay in it.
    val userProperties = AnalyticsState.userProperties
    if (AnalyticsState.isEnabled()) {
        // null이 아닌 값만 사용자 속성으로 옮긴다.
        for (name in params.keySet()) {
            val value = params.get(name)
            if (value != null) {
                // Null entries are skipped, so when the lens is not selectable camera_lens is left
                // out of the properties but stays in the event bundle.
                userProperties.put(value, name)
            }
        }
        AnalyticsState.amplitude.identify(userProperties)
    }
    // This runs whether or not analytics are enabled.
    EventLogger.logEvent(params, "stat")
}
