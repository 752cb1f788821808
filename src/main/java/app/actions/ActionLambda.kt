/*
 * Wraps a dozen unrelated two-argument callbacks in one Function2 class. The constructor captures
 * two values and a kind code, and invoke casts those values and its own two arguments to the types
 * that kind expects, then delegates. A cast that does not match throws ClassCastException. Most
 * kinds hand a Composer to a composable. Kind 3 routes composition results, kind 8 gates a page
 * share on a Boolean, and kind 10 fills an array. Kind 4 is a shared counter that UploadLambda
 * creates once and gives to both halves of a two-page upload.
 */
package app.actions

import android.net.Uri
import app.actions2.PageListDialogHandler
import app.actions3.startSendToPc
import app.billing.flow.StudentAuthViewModel
import app.bookshelf.CameraViewModel
import app.budget.ui.ScreenLambdas
import app.bundle.toBundle
import app.camera.SentToast
import app.camera.menu.premiumExclusiveItem
import app.common.renderViewModelScreen
import app.compose.LayoutDelegate
import app.compose.Modifier2
import app.coroutines.ComposeHelpers
import app.coroutines.ComposeRecorder
import app.coroutines.Composer
import app.coroutines.CompositionItem
import app.coroutines.RecomposeScope
import app.coroutines.RecomposeTracker
import app.coroutines.StateRecordHolder
import app.coroutines.StateRecordLeaf
import app.model.CustomPremiumPeriod
import app.network.RequestQueue
import app.purchase.ui.LicenseItem
import app.purchase.ui.PurchaseHolder
import app.resources.ResourceIcons
import app.util2.JsonUtils
import app.util3.ShowIcon
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ExportSession
import com.valnotix.elvedex.crop.CropMainActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import coroutine.context.CoroutineContext
import coroutine.context.Element2
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Two-argument callback whose behaviour is chosen by [kind]; [first] and [second]
 * hold the values captured for that behaviour.
 */
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The branch is picked only by kind, and every value from 11 upward falls to the else branch.
     * The callers must pass p1 and p2 in the order that branch casts them.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val text = first as String
                val onClick = second as Function0<Unit>
                val composer = p1 as Composer
                // The incoming Int is only cast and then dropped; the flags passed on come from
                // the fixed constant given to updateChangedFlags.
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(49)
                SentToast(text, onClick, composer, it)
                return Unit
            }
            1 -> {
                val modifier = first as Modifier2
                val viewModel = second as CameraViewModel
                val composer = p1 as Composer
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(1)
                JsonUtils.cameraControls(modifier, viewModel, composer, it)
                return Unit
            }
            2 -> {
                val modifier = first as Modifier2
                val onClick = second as Function0<Unit>
                val composer = p1 as Composer
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(1)
                premiumExclusiveItem(modifier, onClick, composer, it)
                return Unit
            }
            3 -> {
                val purchaseHolder = first as PurchaseHolder
                val recomposer = second as RecomposeTracker
                val resultKey = p1 as Int
                // Any result that is none of the three handled types is ignored.
                when (val result = p2) {
                    is CompositionItem -> {
                        (purchaseHolder.queue as RequestQueue).add(result)
                    }
                    is StateRecordHolder -> {
                        // A holder whose wrapped record is a StateRecordLeaf is neither recorded
                        // nor registered.
                        if (result.wrapped !is StateRecordLeaf) {
                            ComposeRecorder.record(recomposer, resultKey, result)
                            purchaseHolder.register(result)
                        }
                    }
                    is RecomposeScope -> {
                        // The scope is recorded before release is called on it.
                        ComposeRecorder.record(recomposer, resultKey, result)
                        result.release()
                    }
                }
                return Unit
            }
            4 -> {
                val remainingPages = first as Ref.IntRef
                val exportSession = second as ExportSession?
                val filePath = p1 as String
                p2 as Float
                val companion = CameraActivity.Companion
                // Each call bumps the shared counter. Only the call that takes it to exactly 2
                // decrements the pending count. If a session had 5 pending, the first call moves
                // the counter 0→1 and does nothing, the second moves it 1→2 and the session drops
                // to 4, and a third call (3) changes nothing.
                remainingPages.element++
                if (remainingPages.element == 2 && exportSession != null) {
                    // Both halves of the page have been handled
                    val pending = exportSession.pendingCount
                    if (pending != null) {
                        // current() is read as a Number and written back one lower.
                        pending.update((pending.current() as Number).toInt() - 1)
                    }
                }
                return Unit
            }
            5 -> {
                val modifer = first as Modifier2
                val customPremiumPeriod = second as CustomPremiumPeriod
                val composer = p1 as Composer
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(65)
                LicenseItem(modifer, customPremiumPeriod, composer, it)
                return Unit
            }
            6 -> {
                val modifier = first as Modifier2
                val layout = second as LayoutDelegate
                ScreenLambdas.chipLambda
                val composer = p1 as Composer
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(385)
                ShowIcon(modifier, layout, composer, it)
                return Unit
            }
            7 -> {
                val modifer = first as Modifier2
                val viewModel = second as StudentAuthViewModel
                val composer = p1 as Composer
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(1)
                renderViewModelScreen(modifer, viewModel, composer, it)
                return Unit
            }
            8 -> {
                val dialog = first as ImageTextPageListDialog
                val page = second as Page
                val isPremium = p1 as Boolean
                val session = p2 as ExportSession?
                val companion = ImageTextPageListDialog.Companion
                // The Boolean decides between starting the send-to-PC flow and logging that the
                // limit was reached; the session argument is not used in either path.
                if (isPremium) {
                    val activity = dialog.requireActivity()
                    // The two handlers share the dialog and page and differ only by their last
                    // argument, 1 or 2.
                    startSendToPc(
                        activity,
                        true,
                        "page.share",
                        PageListDialogHandler(dialog, page, 1),
                        PageListDialogHandler(dialog, page, 2)
                    )
                } else {
                    val properties = arrayOf(
                        "action" to "reach_limit",
                        "source" to "page.share",
                        "limit_count" to 10
                    )
                    // The event name is "send_to_pc", and the Bundle carries the action, source
                    // and limit_count pairs.
                    Analytics2.logEvent(properties.toBundle(), "send_to_pc")
                }
                return Unit
            }
            9 -> {
                val description = first as String
                val modifier = second as Modifier2
                val composer = p1 as Composer
                p2 as Int
                val it = ComposeHelpers.updateChangedFlags(1)
                ResourceIcons.icon(description, modifier, composer, it)
                return Unit
            }
            10 -> {
                val contexts = first as Array<CoroutineContext>
                val index = second as Ref.IntRef
                p1 as Unit
                val element = p2 as Element2
                // The element is written at the current index, and then the index moves on, so
                // successive calls fill contexts from the front. The array must have room for
                // every call, or it throws ArrayIndexOutOfBoundsException.
                contexts[index.element++] = element
                return Unit
            }
            else -> {
                val cropActivity = first as CropMainActivity
                val list = second as ArrayList<String>
                val file = p1 as String
                val index = p2 as Int
                // The previewer shows the file at the given path, and its previous and next
                // buttons follow the position in list.
                cropActivity.previewer.setImageUri(Uri.fromFile(File(file)))
                cropActivity.previewer.setPreviousEnabled(index != 0)
                // With 3 entries, index 0 disables previous and index 2 disables next. A
                // single-entry list disables both.
                cropActivity.previewer.setNextEnabled(index != list.size - 1)
                // Unlike every other branch, this one returns null instead of Unit.
                return null
            }
        }
    }

    /**
     * Builds a kind-6 instance from a modifier and layout; flags is not stored.
     */
    constructor(modifier: Modifier2, layout: LayoutDelegate, flags: Int) : this(6, modifier, layout) {
        run { ScreenLambdas.chipLambda }
    }

    /**
     * The arguments come in a different order from the primary constructor, and flags is dropped.
     */
    constructor(first: Any?, flags: Int, kind: Int, second: Any?) : this(kind, first, second)

}
