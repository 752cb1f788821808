/*
 * Wraps one deferred callback in a Runnable: the kind code picks one of twelve branches in run(),
 * and the untyped slots first and second are cast back to the types that branch expects, with
 * intValue as its single integer argument. Each caller must pair a kind with matching argument
 * types, because a mismatch only fails with ClassCastException when run() executes. The branches
 * cover a subscription purchase query for IapLogger that then chains into IapLogRunnable, page and
 * share-option clicks on the export screens, activity-result delivery, and forwarding to text,
 * crop, camera session and camera device callbacks.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.util.Log
import android.view.animation.DecelerateInterpolator
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivityAdapter
import com.valnotix.livedewarp.fragment.ExportFinishFragment
import com.valnotix.livedewarp.fragment.ExportFinishFragmentShareOptionListAdapter
import com.valnotix.livedewarp.fragment.PdfPageListDialog
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.crop.widget.CropView
import app.adapters.CaptureCallbackHolder
import app.camera3.Handle
import app.actions2.ExportFinishAction
import app.backpress.ResultDispatcher
import app.bookshelf.PositionViewModel
import app.crash.CrashTracker
import app.premium3.ExportEvent
import app.premium3.ExportState
import app.share.ShareUiKt
import app.util4.KeyEventCompat
import app.readonly.MapUtils
import app.adapters.ItemCallbackHolder
import androidx.appcompat.app.AppCompatActivity
import app.outcome.ResultContainer
import app.result.ResultLauncherEntry
import app.pairs.Pair2
import kotlin.jvm.internal.Ref
import app.text.TextCallback
import app.callbacks.CallbackRegistry
import app.callbacks.ResultData
import app.info.ResultInfo
import app.device.DeviceCallbackHolder

class DispatchRunnable : Runnable {
    // Selects which deferred action run() performs.
    val kind: Int;
    /**
     * Meaning depends on kind: billing client version (0), list position (1, 2), request code (3,
     * 4, 8, 9), capture sequence id (10) or camera error code (any other kind).
     */
    val intValue: Int;
    /**
     * Receiver of the action, cast per kind in run(); second is the matching argument.
     */
    val first: Any?;
    val second: Any?;

    /**
     * Always builds the share-option click action, kind 2.
     */
    constructor(intValue: Int, first: ExportFinishFragmentShareOptionListAdapter, second: ExportFinishFragment) {
        this.kind = 2;
        this.intValue = intValue;
        this.first = first;
        this.second = second;
    }

    /**
     * General form where the caller chooses kind; IapLogger uses it for kind 0 with the billing
     * client ref and a context.
     */
    constructor(first: Any?, intValue: Int, kind: Int, second: Any?) {
        this.kind = kind;
        this.intValue = intValue;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the same four fields; only the parameter order and the AutoCloseable type of second
     * differ.
     */
    constructor(first: Any?, second: AutoCloseable?, intValue: Int, kind: Int) {
        this.kind = kind;
        this.intValue = intValue;
        this.first = first;
        this.second = second;
    }

    override fun run() {
        val kind = this.kind
        val intValue = this.intValue
        val arg = second
        val target = first
        when (kind) {
            0 -> {
                // Kind 0: first is the ref filled by IapLogger.initBilling with the billing
                // client, second is the context.
                val clientRef = target as Ref.ObjectRef<*>
                val context = arg as Context
                // Skipped once IapLogger is marked crashed; any throw marks it crashed, so later
                // billing steps stop as well.
                if (!CrashTracker.isCrashed(IapLogger::class.java)) {
                    // This runnable was passed as the follow-up of the in-app query in
                    // initBilling, so the subscription query comes next, and its own follow-up
                    // IapLogRunnable kind 1 flushes the events.
                    try {
                        (clientRef.element as AnalyticsHolder).queryPurchases(FeedbackUploadTask.SUBS, IapLogRunnable(intValue, context, 1))
                    } catch (e1: Throwable) {
                        CrashTracker.markCrashed(IapLogger::class.java, e1)
                    }
                }
                return
            }
            1 -> {
                val adapter = target as ExportPdfPrepareActivityAdapter
                val activity = arg as ExportPdfPrepareActivity
                // The view model gets intValue - 1 while the dialog argument keeps intValue; for
                // intValue 3 the stored position is 2 and KEY_POSITION is 3.
                val position = intValue - 1
                // An unset viewModel throws here instead of yielding null.
                val viewModel = adapter.outer.viewModel ?: throw UninitializedPropertyAccessException("viewModel")
                viewModel.positionDelegate.setValue(viewModel, PositionViewModel.delegates[0], position)
                val supportFragmentManager = activity.supportFragmentManager
                val dialog = PdfPageListDialog()
                val bundle = Bundle()
                bundle.putInt("KEY_POSITION", intValue)
                dialog.arguments = bundle
                dialog.E(supportFragmentManager, null)
                val logger = activity.getExportLogger()
                val noParams = arrayOf<Pair2>()
                // Spreads an empty array, so the navigation event carries no parameters.
                logger.trackNav(ExportEvent.TAP_PAGE, *noParams)
                return
            }
            2 -> {
                val adapter = target as ExportFinishFragmentShareOptionListAdapter
                val fragment = arg as ExportFinishFragment
                // The last position opens the extra share options instead of sharing; with 5
                // items, position 4 does that and positions 0 to 3 share to recentShareOptionsList
                // entries.
                if (intValue == adapter.itemCount - 1) {
                    fragment.showMoreShareOptions()
                } else {
                    val logger = fragment.getShareLogger()
                    val noParams = arrayOf<Pair2>()
                    logger.logEvent(ExportState.SHARE, *noParams)
                    Log.e("tester", "onClickShareOption: " + intValue)
                    // Every read of these fields below rechecks them and throws
                    // UninitializedPropertyAccessException if unset, so the fragment must be fully
                    // set up before a click arrives.
                    val options = fragment.recentShareOptionsList ?: throw UninitializedPropertyAccessException("recentShareOptionsList")
                    val info = options[intValue]
                    val shareType = fragment.shareType ?: throw UninitializedPropertyAccessException("shareType")
                    // Text share targets get an empty string; other targets get a string resource
                    // looked up through the fragment context.
                    val string: String = if (!ShareUiKt.isTextShareTarget(info, shareType)) {
                        val ctx = fragment.mContext ?: throw UninitializedPropertyAccessException("mContext")
                        ctx.getString(2132018882)
                    } else {
                        ""
                    }
                    val hostActivity = fragment.requireActivity()
                    val appCompatHost = hostActivity as AppCompatActivity
                    val shareIntent = fragment.shareIntent ?: throw UninitializedPropertyAccessException("shareIntent")
                    // Copies the stored share intent so the launch works on its own instance.
                    val intent = Intent(shareIntent)
                    val options2 = fragment.recentShareOptionsList ?: throw UninitializedPropertyAccessException("recentShareOptionsList")
                    ShareUiKt.startShareActivity(appCompatHost, intent, options2[intValue], string, ExportFinishAction(fragment, 0))
                    val shareType2 = fragment.shareType ?: throw UninitializedPropertyAccessException("shareType")
                    val typeName = shareType2.toString()
                    val trigger = fragment.shareTrigger ?: throw UninitializedPropertyAccessException("shareTrigger")
                    val options3 = fragment.recentShareOptionsList ?: throw UninitializedPropertyAccessException("recentShareOptionsList")
                    val packageName = options3[intValue].activityInfo.packageName
                    val event = fragment.event ?: throw UninitializedPropertyAccessException("event")
                    val pageCount = event.pageCount
                    val bundle = Bundle()
                    bundle.putString("type", typeName)
                    bundle.putString("trigger", trigger.toString())
                    bundle.putString("destination", packageName)
                    bundle.putInt("count", pageCount)
                    // Always true here because this branch only shares to entries of the
                    // recent-options list.
                    bundle.putString("is_recent_destination", KeyEventCompat.booleanToLowerString(true))
                    // The same share is reported three times: as a "share" bundle to Analytics2,
                    // as an Adjust event, and below as share_complete to Analytics with the
                    // logger's screen added.
                    Analytics2.logBundleEvent(bundle, "share")
                    Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
                    val logger2 = fragment.getShareLogger()
                    val trigger2 = fragment.shareTrigger ?: throw UninitializedPropertyAccessException("shareTrigger")
                    val source = trigger2.toString()
                    val shareType3 = fragment.shareType ?: throw UninitializedPropertyAccessException("shareType")
                    val format = shareType3.toString()
                    val options4 = fragment.recentShareOptionsList ?: throw UninitializedPropertyAccessException("recentShareOptionsList")
                    val packageName1 = options4[intValue].activityInfo.packageName
                    val event2 = fragment.event ?: throw UninitializedPropertyAccessException("event")
                    // Five slots, all filled below before mapOfPairs builds the parameter map.
                    val params = arrayOfNulls<Pair2>(5)
                    val pageCount1 = event2.pageCount
                    val screen = logger2.screen.toString()
                    params[0] = Pair2("screen", screen)
                    params[1] = Pair2("source", source)
                    params[2] = Pair2("format", format)
                    params[3] = Pair2("destination", packageName1)
                    params[4] = Pair2("pageCount", pageCount1)
                    Analytics.logEvent("share_complete", MapUtils.mapOfPairs(params))
                }
                return
            }
            3 -> {
                // Kind 3 delivers an activity result: the request code maps to a key, and the key
                // maps to a callback entry.
                val registry = target as ResultDispatcher
                val result = (arg as ResultContainer).value
                // An unknown request code drops the result.
                val key = registry.requestCodeToKey[intValue] as String?
                if (key != null) {
                    val entry = registry.keyToCallback[key] as ResultLauncherEntry?
                    // Without a registered callback the result is kept until one is registered.
                    if ((if (entry != null) entry.callback else null) == null) {
                        // Clears the key from pendingResults before storing into parsedResults, so
                        // the key sits in only one of the two maps.
                        registry.pendingResults.remove(key)
                        registry.parsedResults.put(key, result)
                    } else {
                        val callback = (if (entry != null) entry.callback else null)!!
                        // Fires only if the key was still in launchedKeys; removing it means a
                        // second result for the same launch is not delivered.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
                return
            }
            4 -> {
                val registry = target as ResultDispatcher
                val exception = arg as IntentSender.SendIntentException
                // Kind 4 turns a failed IntentSender launch into a result with code 0 whose data
                // intent carries the SendIntentException under the androidx intent-sender request
                // action and extra.
                registry.dispatchResult(intValue, 0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception))
                return
            }
            // Kind 5 forwards the position and the payload, which may be null, to the handle's
            // delegate.
            5 -> {
                ((target as Handle).delegate as ItemCallbackHolder).dispatch(intValue, arg)
                return
            }
            6 -> {
                (target as TextCallback).notifyText(intValue, arg as CharSequence)
                return
            }
            7 -> {
                // Kind 7 shows the text on the crop view with intValue as the first argument.
                val view = target as CropView
                val text = arg as String
                val interpolator: DecelerateInterpolator = CropView.decelerateInterpolator
                view.showHint(intValue, text)
                return
            }
            8 -> {
                (target as CallbackRegistry).dispatchResult(intValue, arg as ResultInfo)
                return
            }
            9 -> {
                (target as CallbackRegistry).dispatchData(intValue, arg as ResultData)
                return
            }
            10 -> {
                // Kind 10 reports an aborted capture sequence, intValue being the sequence id.
                val holder = target as CaptureCallbackHolder
                val session = arg as CameraCaptureSession
                (holder.callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(session, intValue)
                return
            }
            else -> {
                // Any other kind is treated as a camera device error, and intValue is passed to
                // onError as the error code.
                val holder = target as DeviceCallbackHolder
                val device = arg as CameraDevice
                (holder.callback as CameraDevice.StateCallback).onError(device, intValue)
                return
            }
        }
    }
}
