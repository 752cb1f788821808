/*
 * Watches page-type results on briderioChannel and, while the scan type is an auto type, switches
 * between the single-page and two-page auto scan types. Each key passes through n() and then m()
 * with 500 ms. collectLatest cancels handling of a key once a newer one arrives. On a switch, the
 * new type is set at once on the collecting coroutine so that repeated keys see it and do not
 * trigger again. The UI thread then clears buffered pages, render and overlay state and
 * auto-capture collections, and sets the type a second time.
 */
package com.valnotix.livedewarp.activity

import Sa.ScanType
import Tg.m
import Tg.n
import Ub.OutputKey
import android.view.View
import ck.PrefsStore
import java.time.Duration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

// 자동 스캔 모드에서 감지된 페이지 유형에 맞춰 스캔 타입을 전환한다.
internal suspend fun CameraActivity.observeOPTPResult() {
    // Keeps only the OutputKey from each pair and drops the confidence.
    val values = briderioChannel.map { it.first }
    values.n()
        .m(Duration.ofMillis(500).toMillis())
        .collectLatest { outputKey ->
            if (cameraViewModel.scanType().isAuto) {
                when (outputKey) {
                    OutputKey.NO_PAGE,
                    OutputKey.ONE_PAGE_LANDSCAPE,
                    OutputKey.ONE_PAGE_PORTRAIT_BOUND,
                    -> {
                        // The comparison makes a stream of identical keys reset state only once,
                        // on the first key that changes the type.
                        if (cameraViewModel.scanType() != ScanType.AUTO_SINGLE_PAGE) {
                            cameraViewModel.setScanType(ScanType.AUTO_SINGLE_PAGE)
                            runOnUiThread {
                                CapturedPageBuffer.get().clear()
                                cameraViewModel.setScanType(ScanType.AUTO_SINGLE_PAGE)
                                with(cameraViewModel) {
                                    // Clears the last auto-capture time and, unlike the two-page
                                    // branch, also the smoothed border.
                                    setPrevAutoCaptureTimeMs(0L)
                                    setSmoothBorder(null)
                                }
                                RenderHelper.get().reset()
                                binding.overlayView.prevPointCount = 0
                                binding.overlayView.requestLayout()
                                binding.overlayView.visibility = View.VISIBLE

                                // Empties the auto-capture collection, the pre buffer and the
                                // pages, so nothing gathered under the previous scan type carries
                                // over.
                                autoCapture.col.clear()
                                pre.clear()
                                autoCapture.clearPages()
                                autoCapture.prevResultKey = -1

                                whenCreated { if (isAutoScanTutorialNeeded) runAutoScanTutorial() }
                            }
                        }
                    }
                    OutputKey.TWO_PAGE_LANDSCAPE,
                    OutputKey.TWO_PAGE_PORTRAIT,
                    -> {
                        // The default is true, so if the user never set a page order, two-page
                        // keys select AUTO_TWO_PAGE_LTR.
                        val ltr = PrefsStore.sharedPreferences()
                            .getBoolean("KEY_TWO_PAGES_ORDER_LTR", true)
                        val newScanType: ScanType =
                            if (ltr) ScanType.AUTO_TWO_PAGE_LTR else ScanType.AUTO_TWO_PAGE_RTL
                        if (cameraViewModel.scanType() != newScanType) {
                            cameraViewModel.setScanType(newScanType)
                            runOnUiThread {
                                CapturedPageBuffer.get().clear()
                                cameraViewModel.setScanType(newScanType)
                                cameraViewModel.setPrevAutoCaptureTimeMs(0L)
                                RenderHelper.get().reset()
                                binding.overlayView.prevPointCount = 0
                                binding.overlayView.requestLayout()
                                binding.overlayView.visibility = View.VISIBLE

                                autoCapture.col.clear()
                                pre.clear()
                                autoCapture.clearPages()
                                autoCapture.prevResultKey = -1

                                // The tutorial is deferred until the lifecycle reaches the created
                                // state, and it runs only if it is still needed.
                                whenCreated {
                                    if (cameraViewModel.isAutoScanTutorialNeeded) {
                                        runAutoScanTutorial()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
}
