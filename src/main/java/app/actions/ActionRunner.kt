/*
 * Runs one of many click, lifecycle and focus actions on a bound receiver, with the integer
 * variant choosing which action runs. Each branch casts the receiver to the type its action needs,
 * so the variant and the receiver type must match. The subscribe, restore and sign-in branches all
 * share the activity's runningJob field, which keeps their coroutines from overlapping. The focus
 * branch walks up the node tree to send focus events, then clears the pending sets and the
 * scheduled flag. Most branches return Unit, but the fallback branch returns a content-capture
 * holder or null.
 */
package app.actions

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.animation.PlanActivationCoroutine
import app.auth.view.AppLog
import app.backpress.BackPressHandler
import app.billing.flow.ActivationState
import app.billing.flow.ActivationViewModel
import app.billing.flow.PremiumPlanViewModel
import app.billing.flow.PromotionDoneLambda
import app.billing.flow.StudentAuthViewModel
import app.billing.flow.SubmitAuthLambda
import app.bookshelf.CameraViewModel
import app.bookshelf.CameraViewModelAction
import app.database.Database
import app.events.ActionLogger
import app.events.ActionType
import app.premium3.ScreenEventType
import app.gesture.GestureType
import app.premium.PlanInfoCoroutine
import app.purchase.SubscribeCoroutine
import app.ui.compose.CameraBottomSectionHandler
import app.ui.compose.ContentState
import app.ui.compose.ScanListener
import app.ui.listeners.KeyedActions
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1`
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1`
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import compat.api29.ContentCaptureApi29
import compat.api30.ContentCaptureApi30
import compose.capture.ContentCaptureHolder
import compose.focus.FocusEventReceiver
import compose.focus.FocusInvalidator
import compose.focus.FocusStatus
import compose.modifier.ModifierNode
import compose.node.NodeUtils
import compose.node.TreeNode
import compose.util.Preconditions
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Bound callable reference whose [invoke] runs one of several receiver actions, chosen by [variant].
 */
public class ActionRunner(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val variant: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), () -> Any? {

    /**
     * Variants 0 to 26 return Unit, and any other variant returns the result of the else branch.
     * Every cast is unchecked, so a receiver of the wrong type for its variant throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val viewModel = receiver as CameraViewModel
                KeyedActions.run("scan_mode", CameraViewModelAction(viewModel, 0))
            }
            1 -> (receiver as CameraBottomSectionHandler).onCaptureClick()
            2 -> {
                val handler = receiver as `CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1`
                // The layout handler is prepared before the analytics event is logged and the
                // image picker is opened.
                `CameraActivity$cameraLayoutHandler$1`.prepareImport(handler.layoutHandler)
                // The bundle starts with gesture type and source, gets the screen added, and is
                // logged as a "gesture" event. A separate IMPORT_IMAGE action is logged after the
                // picker opens.
                val bundle = AnalyticsBundles.of("type", GestureType.CLICK.toString(), "source", "import_image")
                bundle.putString("screen", "camera")
                Analytics2.logEvent(bundle, "gesture")
                handler.host.openImagePicker()
                ActionLogger.log(ActionType.IMPORT_IMAGE, "source" to "camera_bottom")
            }
            3 -> (receiver as ScanListener).onBackClick()
            4 -> (receiver as ScanListener).onGalleryClick()
            5 -> (receiver as ScanListener).onFlashClick()
            6 -> (receiver as ScanListener).onSettingsClick()
            7 -> (receiver as ScanListener).onHelpClick()
            8 -> (receiver as ContentState).onRetry()
            9 -> (receiver as ContentState).onRetake()
            10 -> (receiver as ContentState).onDone()
            11 -> (receiver as ContentState).onCancel()
            12 -> {
                val activity = receiver as PremiumPlanInfoActivity
                val job = activity.runningJob
                // A new subscription starts only when no job exists or the stored one has
                // finished. Variants 14 and 15 check the same runningJob, so a running job from
                // any of the three branches makes the other two ignore clicks.
                if (job == null || !job.isActive) {
                    // The plan type, the catalog and the matching plan must all be non-null. If
                    // any is null, the branch ends silently and logs no event.
                    val planType = activity.viewModel.selectedPlanType.value
                    if (planType != null) {
                        val catalog = activity.viewModel.catalog.value
                        if (catalog != null) {
                            val plan = catalog.findPlan(planType)
                            if (plan != null) {
                                activity.eventLogger().log(ScreenEventType.SUBSCRIBE)
                                // The job is kept in runningJob so the guard above can see it.
                                // Because it runs in lifecycleScope, it is cancelled along with
                                // the activity's lifecycle.
                                activity.runningJob = activity.lifecycleScope.launch(
                                    block = SubscribeCoroutine(activity, planType, plan, null, 2)
                                )
                            }
                        }
                    }
                }
            }
            13 -> {
                val activity = receiver as PremiumPlanInfoActivity
                activity.eventLogger().log(ScreenEventType.MANAGE_PAYMENTS)
                val context = activity.navigator().context
                // runCatching catches any failure to start the activity, for example when no
                // installed app can handle the VIEW intent.
                var result = runCatching {
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=YOUR_SUBSCRIPTION_SKU&package=YOUR_PACKAGE_NAME")
                        )
                    )
                }
                // Fall back to the general subscriptions page
                if (result.exceptionOrNull() != null) {
                    // This second attempt runs only after the first one failed. Reassigning result
                    // means the check below sees only the second attempt's outcome.
                    result = runCatching {
                        context.startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"))
                        )
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    AppLog.logException(error)
                    // The message formats one string resource with another as its argument. A
                    // duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, context.getString(2132018414, context.getString(2132018525)), 1).show()
                }
            }
            14 -> {
                val activity = receiver as PremiumPlanInfoActivity
                val job = activity.runningJob
                if (job == null || !job.isActive) {
                    activity.eventLogger().log(ScreenEventType.RESTORE_PURCHASE)
                    activity.runningJob = activity.lifecycleScope.launch(block = PlanInfoCoroutine(activity, null, 1))
                }
            }
            15 -> {
                val activity = receiver as PremiumPlanInfoActivity
                val job = activity.runningJob
                if (job == null || !job.isActive) {
                    activity.eventLogger().log(ScreenEventType.SIGN_IN)
                    activity.runningJob = activity.lifecycleScope.launch(block = PlanInfoCoroutine(activity, null, 0))
                }
            }
            16 -> {
                val viewModel = receiver as ActivationViewModel
                // Stage ordinals 0 and 4 do nothing, 1 to 3 start activation and 5 requests
                // dismissal. Any other ordinal throws.
                when (viewModel.stage.value.ordinal) {
                    0 -> {}
                    1, 2, 3 -> {
                        val planType = viewModel.selectedPlanType.value
                        if (planType != null) {
                            val catalog = viewModel.catalog.value
                            if (catalog != null) {
                                val plan = catalog.findPlan(planType)
                                if (plan != null) {
                                    // The activation coroutine starts without being awaited. The
                                    // sign-in or purchase request below is sent right away,
                                    // regardless of how that coroutine proceeds.
                                    viewModel.viewModelScope.launch(
                                        block = PlanActivationCoroutine(viewModel, planType, plan, null, 29)
                                    )
                                    // With no signed-in user a sign-in request is sent; otherwise
                                    // the chosen plan type and plan are sent as a purchase
                                    // request. trySend does not suspend, and it returns a failed
                                    // result if the channel is full or closed.
                                    val result = if (viewModel.signedInUser.value == null) {
                                        viewModel.signInRequests.trySend(Unit)
                                    } else {
                                        viewModel.purchaseRequests.trySend(Pair(planType, plan))
                                    }
                                    // The state changes to PROCESSING only when the request was
                                    // actually delivered.
                                    if (result.isSuccess) {
                                        viewModel.state.value = ActivationState.PROCESSING
                                    }
                                }
                            }
                        }
                    }
                    4 -> {}
                    5 -> viewModel.dismissRequests.trySend(Unit)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            17 -> {
                // Sends focus events for the target and event nodes that were queued for
                // invalidation.
                val invalidator = receiver as FocusInvalidator
                val focusTargetNodes = invalidator.focusTargetNodes
                val focusEventNodes = invalidator.focusEventNodes
                val owner = invalidator.focusOwner
                val activeTarget = owner.activeFocusTargetNode
                // With no active target, every pending event node becomes Inactive. If the target
                // is detached, no events are sent, but the sets and flag are still reset below.
                if (activeTarget == null) {
                    focusEventNodes.forEach { it.onFocusEvent(FocusStatus.Inactive) }
                } else if (activeTarget.isAttached) {
                    if (focusTargetNodes.contains(activeTarget)) {
                        // The active target is re-validated only if it was itself queued.
                        activeTarget.invalidateFocus()
                    }
                    val focusState = activeTarget.focusState
                    if (!activeTarget.node.isAttached) {
                        Preconditions.throwIllegalState("visitAncestors called on an unattached node")
                    }
                    // The walk starts at the target's own modifier node and follows parent links
                    // within its tree node. It then continues from the tail of each ancestor tree
                    // node.
                    var node: ModifierNode? = activeTarget.node
                    var treeNode: TreeNode? = NodeUtils.requireTreeNode(activeTarget)
                    var focusTargetCount = 0
                    // Walk up the ancestors; 0x1400 matches focus target or focus event nodes, 0x400 focus targets only
                    while (treeNode != null) {
                        // The head's aggregate kind set lets the walk skip tree nodes that hold no
                        // focus target or focus event nodes.
                        if (treeNode.nodes.head.aggregateChildKindSet and 0x1400 != 0) {
                            while (node != null) {
                                val kindSet = node.kindSet
                                if (kindSet and 0x1400 != 0) {
                                    // The walk starts at the active target, so the count is 1
                                    // there. An event node met before the next ancestor target
                                    // gets the target's own state, and one above a second target
                                    // gets ActiveParent.
                                    if (kindSet and 0x400 != 0) {
                                        focusTargetCount++
                                    }
                                    if (node is FocusEventReceiver && focusEventNodes.contains(node)) {
                                        if (focusTargetCount <= 1) {
                                            node.onFocusEvent(focusState)
                                        } else {
                                            node.onFocusEvent(FocusStatus.ActiveParent)
                                        }
                                        // Removing the node gives each event node exactly one
                                        // event and keeps it out of the Inactive pass below.
                                        focusEventNodes.remove(node)
                                    }
                                }
                                node = node.parent
                            }
                        }
                        treeNode = treeNode.parent
                        node = treeNode?.nodes?.tail
                    }
                    // Queued event nodes that are not ancestors of the active target become
                    // Inactive.
                    focusEventNodes.forEach { it.onFocusEvent(FocusStatus.Inactive) }
                }
                if (owner.activeFocusTargetNode == null || owner.rootFocusNode.focusState == FocusStatus.Inactive) {
                    owner.clearOwnerFocus()
                }
                // Clearing the sets and resetting the flag lets a later change schedule a fresh
                // invalidation.
                focusTargetNodes.clear()
                focusEventNodes.clear()
                invalidator.isInvalidationScheduled = false
            }
            18 -> {
                val viewModel = receiver as PremiumPlanViewModel
                viewModel.closeEvents.trySend(Unit)
            }
            19 -> {
                val viewModel = receiver as StudentAuthViewModel
                viewModel.viewModelScope.launch(block = PromotionDoneLambda(viewModel, null, 1))
            }
            20 -> { val viewModel = receiver as StudentAuthViewModel; viewModel.viewModelScope.launch(block = SubmitAuthLambda(viewModel, null, 0)) }
            21 -> { val viewModel = receiver as StudentAuthViewModel; viewModel.viewModelScope.launch(block = SubmitAuthLambda(viewModel, null, 0)) }
            22 -> { val viewModel = receiver as StudentAuthViewModel; viewModel.viewModelScope.launch(block = SubmitAuthLambda(viewModel, null, 1)) }
            23 -> {
                val viewModel = receiver as StudentAuthViewModel
                viewModel.viewModelScope.launch(block = PromotionDoneLambda(viewModel, null, 2))
            }
            24 -> (receiver as BackPressHandler).onBackPressed()
            25 -> (receiver as BackPressHandler).onBackPressed()
            26 -> {
                val database = receiver as Database
                // The database's coroutine scope is cancelled first, then the close hook runs, and
                // the connection pool is closed last.
                database.coroutineScope.cancel()
                database.onClose()
                database.connectionManager.connectionPool.close()
            }
            else -> {
                var holder: ContentCaptureHolder? = null
                val view = receiver as View
                val sdkInt = Build.VERSION.SDK_INT
                // On API 30 and above the view is first marked for content capture. A holder is
                // built only on API 29 and above when a session exists; otherwise the result is
                // null.
                if (sdkInt >= 30) {
                    ContentCaptureApi30.setImportantForContentCapture(view)
                }
                if (sdkInt >= 29) {
                    val session = ContentCaptureApi29.getContentCaptureSession(view)
                    if (session != null) {
                        holder = ContentCaptureHolder(session, view)
                    }
                }
                return holder
            }
        }
        return Unit
    }
}
