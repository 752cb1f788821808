/*
 * Routes camera-screen events to CameraActivity through one callback class, with the kind fixed at
 * construction choosing the branch that casts the argument and acts on it. Most branches pass a
 * Boolean on to the preview, overlay, menu or shutter. Others log thermal analytics, track
 * orientation, swap the volume receiver or gather recent pages for sharing. Kind 12 creates a
 * second instance with kind 13, which the share flow later calls to show a toast. If the argument
 * type does not match the kind, the cast throws a ClassCastException.
 */
package app.listeners2

import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import app.actions3.ActivityLaunchers
import app.camera.AppDatabase
import app.ui.listeners.ThermalStatus
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.lastPage
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.DeviceOrientation as Orientation
import com.valnotix.livedewarp.system.ScanGuideState
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import androidx.core.content.ContextCompat as ReceiverCompat
import results.toFailure
import graphics.OffFlag

/** Camera screen callbacks, selected by [kind]. */
class CameraCallback(@JvmField val activity: CameraActivity, @JvmField val kind: Int) : Function1<Any?, Unit> {
    /**
     * Casts are not checked against kind, and a null p1 throws in every branch that casts to a
     * non-null type.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Only true calls handleEnabled, and false leaves the activity unchanged.
            0 -> if (p1 as Boolean) {
                activity.handleEnabled()
            }
            1 -> {
                val bool = p1 as Boolean
                // animationDriver may be null, and then the visibility change is dropped.
                val animationDriver = activity.animationDriver
                if (animationDriver != null) {
                    animationDriver.visible = bool
                }
            }
            2 -> {
                val bool = p1 as Boolean
                activity.cameraPreview.setFreeformModuleEnabled(bool)
            }
            3 -> {
                val bool = p1 as Boolean
                activity.cameraPreview.setOptpModuleEnabled(bool)
            }
            4 -> {
                val bool = p1 as Boolean
                // Overlay and preview both get the same flag, which keeps their two-page setting
                // in step.
                activity.cameraOverlay.setTwoPagesMode(bool)
                activity.cameraPreview.setTwoPagesMode(bool)
            }
            5 -> activity.cameraOverlay.setDashLinePaintColor((p1 as ScanGuideState).getColor())
            6 -> {
                val state = p1 as ThermalStatus
                // Only ordinals 1 and 2 are handled, and every other status is ignored.
                when (state.ordinal) {
                    1, 2 -> {
                        val currentTimeMillis = System.currentTimeMillis()
                        val sessionStartTime = activity.thermalSession().sessionStartTime
                        val timeSinceSessionStart = currentTimeMillis - sessionStartTime
                        // Events are held back for the first two seconds of a session. For
                        // example, a start at 10,000 ms and a current time of 11,500 ms give
                        // 1,500, which is not above 2,000, so nothing is logged.
                        if (timeSinceSessionStart > 2000L) {
                            val bundle = Bundle()
                            bundle.putString("status", state.toString())
                            bundle.putInt("consecutive_scan_count", activity.thermalSession().scanCounter.count())
                            bundle.putLong(
                                "consecutive_session_time",
                                timeSinceSessionStart
                            )
                            bundle.putFloat(
                                "start_temperature",
                                activity.thermalSession().startTemperature
                            )
                            bundle.putInt("exit_screen_count", activity.thermalSession().exitScreenCount)
                            // is_two_page is sent as the string "true" or "false", not as a
                            // boolean.
                            bundle.putString(
                                "is_two_page",
                                (
                                    activity.cameraViewModel.scanModeValue.isTwoPage()
                                ).toString()
                            )
                            Analytics2.logEvent(bundle, "device_hot")
                        }
                    }
                    else -> {
                    }
                }
            }
            7 -> {
                val orientation = p1 as Orientation
                val isLandscape = orientation == Orientation.LANDSCAPE
                // Any orientation other than LANDSCAPE counts as portrait and shows the guide.
                // Either target may be null, and a null one is skipped.
                activity.frameAnalyzer?.landscape = isLandscape
                if (!isLandscape) {
                    activity.guideDrawer?.visible = true
                } else {
                    activity.guideDrawer?.visible = false
                }
            }
            8 -> {
                val page = p1 as Page?
                if (!activity.isDestroyed) {
                    activity.cameraViewModel.lastPage.postValue(page)
                }
            }
            9 -> {
                val bool = p1 as Boolean
                activity.cameraPreview.setQrScanModuleEnabled(bool)
                // The preview module and qrScanState get the same flag before updateQrScanMode
                // runs.
                activity.qrScanState.enabled = bool
                activity.updateQrScanMode()
            }
            10 -> {
                val receiver = activity.volumeReceiver
                val bool = p1 as Boolean
                // Unregistering first stops the receiver from being registered twice.
                // unregisterReceiver throws when the receiver is not registered, and that
                // throwable goes to toFailure, whose result is unused.
                if (bool) {
                    try {
                        activity.unregisterReceiver(receiver)
                    } catch (th: Throwable) {
                        th.toFailure()
                    }
                    ReceiverCompat.registerReceiver(
                        activity, receiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"), 2
                    )
                } else {
                    try {
                        activity.unregisterReceiver(receiver)
                    } catch (th: Throwable) {
                        th.toFailure()
                    }
                }
            }
            11 -> {
                val string = p1 as String?
                activity.processResult(string)
            }
            // Runs only for an exact true, while false and null do nothing.
            12 -> if (p1 as Boolean? == true) {
                val trigger = ShareTrigger.SHORTCUT
                val viewModel = activity.cameraViewModel
                val pageDao = AppDatabase.getInstance().pageDao()
                val scannedPages = viewModel.recentScannedPageIdsValue as Iterable<String>
                val arrayList = ArrayList<Page>()
                // UUIDs with no stored page are skipped, so the shared list can be shorter than
                // the recent list.
                for (str in scannedPages) {
                    val page = pageDao.getPageByUuid(str)
                    if (page != null) {
                        arrayList.add(page)
                    }
                }
                // The recent list is cleared before sharing, whether or not any page was found.
                viewModel.clearRecentScannedPages()
                // Kind 13 is the callback the share flow calls, and it ignores its argument and
                // shows a toast.
                ActivityLaunchers.sharePages(activity, trigger, arrayList, CameraCallback(activity, 13))
            }
            13 -> Toast.makeText(activity, 2132018767, 0).show()
            14 -> {
                val bool = p1 as Boolean
                if (!bool) {
                    // onShutterDisabled runs before the shutter view is disabled, and enabling
                    // skips it.
                    CameraActivity.onShutterDisabled()
                }
                activity.floatingShutter.isEnabled = bool
                // postInvalidate asks for a redraw and may be called off the UI thread.
                activity.floatingShutter.postInvalidate()
            }
            15 -> {
                val bool = p1 as Boolean
                val quadAnimator = activity.quadAnimator
                if (quadAnimator != null) {
                    quadAnimator.enabled.value = bool
                    // Disabling zeroes every measurement in both point sets, so no old geometry is
                    // left for the next enable.
                    if (!bool) {
                        quadAnimator.pointsA.topEdge = 0.0f
                        quadAnimator.pointsA.rightEdge = 0.0f
                        quadAnimator.pointsA.bottomEdge = 0.0f
                        quadAnimator.pointsA.diagonal = 0.0f
                        quadAnimator.pointsA.aspectRatio = 0.0f
                        quadAnimator.pointsB.topEdge = 0.0f
                        quadAnimator.pointsB.rightEdge = 0.0f
                        quadAnimator.pointsB.bottomEdge = 0.0f
                        quadAnimator.pointsB.diagonal = 0.0f
                        quadAnimator.pointsB.aspectRatio = 0.0f
                    }
                }
            }
            16 -> {
                val bool = p1 as Boolean
                activity.cameraMenu?.setChecked(bool)
            }
            17 -> {
                val flag = p1 as OffFlag
                activity.cameraMenu?.setState(CameraActivity.toFlagState(flag))
            }
            18 -> {
                val book = activity.currentBook()
                // A current book is required, and a null book throws here. Index -1 is passed
                // unchanged to createPageViewIntent.
                activity.startActivity(LibraryActivity.createPageViewIntent(activity, book!!, -1))
            }
            19 -> {
                val string = p1 as String
                activity.processResult(string)
            }
            // Kinds 11, 19 and 20 all pass the string to processResult, but only kind 19 casts to
            // a non-null String and throws on null. Any kind outside 0 to 20 goes to the last
            // branch and clears the recent scanned pages.
            20 -> {
                val string = p1 as String?
                activity.processResult(string)
            }
            else -> activity.cameraViewModel.clearRecentScannedPages()
        }
    }
}
