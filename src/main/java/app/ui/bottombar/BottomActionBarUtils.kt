/*
 * Builds the bottom action bar for three screens and also holds several standalone helpers.
 * FolderViewBottomActionBar, LibraryViewBottomActionBar and PageViewBottomActionBar each read
 * values from their view model and the passed lifecycle. Each maps its action list into three
 * parallel Boolean lists through ActionUiKt and isActionVisible, then hands all four lists to
 * renderActionRow, which emits one actionButton per action inside a row nested in a box. The lists
 * are matched by index, so each must be at least as long as the action list. The remaining
 * functions keep no state: a recursive pair of type-bound helpers, a Bundle builder, an attribute
 * type check, two buffer-size ladders, an annotation scan, a Modifier opacity wrapper and a 64-bit
 * packer.
 */
package app.ui.bottombar

import Bg.G_2
import Bg.V_2
import Bg.Y_2
import Bg.x_2
import E0.p_2
import E0.w_2
import M3.E_2
import androidx.compose.ui.Modifier
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import app.bookshelf.BookListViewModel2
import app.bookshelf.BookshelfViewModel
import app.bookshelf.PageMoveViewModel
import app.camera.ActionUiKt
import app.data.ColorTagEvent
import app.data.HandwritingRemovalState
import app.storage.ActionBarLocation
import app.storage.ActionItemDefaults
import app.storage.WarnLevel
import app.ui.preview.ColorTagEventPreview2
import app.util.AppUtils
import c3.H_2
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState
import l0.Z
import org.xmlpull.v1.XmlPullParserException
import s5.m_2

object BottomActionBarUtils {

    /**
     * Every caller builds the three Boolean lists by mapping over the same action list, so their
     * sizes match. A shorter list would make actionsDisabled[index], or one of its siblings, throw
     * IndexOutOfBoundsException.
     */
    fun renderActionRow(
        primaryActions: ArrayList<ColorTagEvent>,
        actionsDisabled: ArrayList<Boolean>,
        actionsHidden: ArrayList<Boolean>,
        actionsVisibility: ArrayList<Boolean>,
        onClicked: (ColorTagEvent) -> Unit,
        composer: p_2,
        changed: Int
    ) {
        // Each argument owns three bits of dirty, starting at bit 1: 2/4 for primaryActions, 16/32
        // for actionsDisabled, and 128/256, 1024/2048 and 8192/16384 for the rest. The larger
        // value is used when h returns true. Only the first argument is tested under a condition:
        // when bits 1–2 of changed are already non-zero, they are kept as given.
        composer.Y(-636772051)
        // Compose change flags for each parameter
        val dirty =
            (if ((changed and 6) == 0) changed or (if (composer.h(primaryActions)) 4 else 2) else changed) or
                    (if (composer.h(actionsDisabled)) 32 else 16) or
                    (if (composer.h(actionsHidden)) 256 else 128) or
                    (if (composer.h(actionsVisibility)) 2048 else 1024) or
                    (if (composer.h(onClicked)) 16384 else 8192)
        // 0x2493 is 9363 and 9362 is 0x2492. The test passes only when bit 0 of dirty is clear and
        // the low flag (2, 16, 128, 1024, 8192) of every argument is set. Only then, and only if
        // z() also returns true, does Q() replace the whole body.
        if ((dirty and 0x2493) == 9362 && composer.z()) {
            composer.Q()
        } else {
            // Outer box node
            val localCurrentCompositeKeyHash = l0.o_2.e(
                androidx.compose.ui.Alignment.TopStart, false
            )
            // The hash of T and the map from l() are taken before a0(). The map is written through
            // w_2.B under q1.i_2.e, and the hash is compared with K() below.
            val indexInCompoundKey = composer.T.hashCode()
            val localCurrentCompositionLocalMap = composer.l()
            val modifier = R0.a_2.c(
                composer, Modifier
            )
            val constructor = q1.i_2.b
            // On the S path the node is built through k(constructor); otherwise k0() is called.
            // The w_2.B calls that follow run on both paths.
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            w_2.B(
                composer, localCurrentCompositeKeyHash, q1.i_2.f
            )
            w_2.B(
                composer, localCurrentCompositionLocalMap, q1.i_2.e
            )
            val modifier_x = q1.i_2.i
            // b_2.s runs on every S pass, and otherwise only when K() differs from the hash taken
            // before a0(), so an unchanged value skips it.
            if (composer.S || composer.K() != indexInCompoundKey) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                    indexInCompoundKey, composer, indexInCompoundKey,
                    modifier_x
                )
            }
            w_2.B(
                composer, modifier, q1.i_2.c
            )

            // Inner row node with background and padding
            val modifier1 = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.o(
                    androidx.compose.foundation.layout.c_2.b(
                        Modifier, 1.0f
                    )
                ), E_2.b(
                    2131100508, composer
                ), Y0.p_2.a
            )
            // R0.a_2.c receives this padded result, not the bare Modifier used for the outer box.
            val modifier2 = androidx.compose.foundation.layout.a_2.l(
                modifier1, 8.0f, 8.0f
            )
            val rowMeasurePolicy = Z.a(
                l0.i_2.f,
                androidx.compose.ui.Alignment.Top, composer, 6
            )
            // The inner node repeats the outer node's sequence with its own hash, map and
            // modifier, and reuses constructor and modifier_x from the outer node.
            val indexInCompoundKey2 = composer.T.hashCode()
            val localCurrentCompositionLocalMap2 = composer.l()
            val modifier3 = R0.a_2.c(
                composer, modifier2
            )
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            w_2.B(
                composer, rowMeasurePolicy,
                q1.i_2.f
            )
            w_2.B(
                composer,
                localCurrentCompositionLocalMap2, q1.i_2.e
            )
            if (composer.S || composer.K() != indexInCompoundKey2) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                    indexInCompoundKey2, composer, indexInCompoundKey2, modifier_x
                )
            }
            w_2.B(
                composer, modifier3, q1.i_2.c
            )
            // The first p(false) after the loop follows this W call. The two p(true) calls match
            // in count the two a0() calls, inner node first.
            composer.W(-222951597)
            // Each action is paired by index with the three Boolean lists; for index 2 the button
            // gets actionsDisabled[2], actionsHidden[2] and actionsVisibility[2]. The flags
            // argument shifts dirty left by six and keeps 0x380000. This moves onClicked's bits
            // 13–15 to bits 19–21, where three bits per argument after bit 0 place actionButton's
            // seventh argument, onClicked.
            primaryActions.forEachIndexed { index, action ->
                ColorTagEventPreview2.actionButton(
                    l0.c0_2.a(
                        l0.c0_2.a,
                        Modifier,
                        1.0f
                    ),
                    action,
                    actionsDisabled[index],
                    0f,
                    actionsHidden[index],
                    actionsVisibility[index],
                    onClicked,
                    composer,
                    dirty shl 6 and 0x380000
                )
            }
            composer.p(false)
            composer.p(true)
            composer.p(true)
        }
        // r() is checked after both the body and the skip path. When it returns a scope, d is set
        // to a lambda that calls renderActionRow again with the same lists and callback, with bit
        // 0 of changed forced on, the bit the skip test at the top requires to be clear.
        val scopeUpdateScope = composer.r()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = { updatedComposer, _ ->
                renderActionRow(
                    primaryActions, actionsDisabled,
                    actionsHidden,
                    actionsVisibility,
                    onClicked,
                    updatedComposer, changed or 1
                )
            }
        }
    }

    /**
     * Gates actions by the checked items, counts and warn level from BookshelfViewModel and by the
     * processing state of the selected pages. It hides actions by lifecycle and folder counts, and
     * marks them against the clicked-feature history.
     */
    fun FolderViewBottomActionBar(
        viewModel: BookshelfViewModel,
        lifecycle: androidx.lifecycle.g_2,
        primaryVisibleActions: ArrayList<ColorTagEvent>,
        moreActions: List<ColorTagEvent>,
        onActionClick: (ColorTagEvent) -> Unit,
        composer: p_2,
        changed: Int
    ) {
        composer.Y(210765898)
        // Unlike renderActionRow, every argument is tested with h and changed is ORed in
        // unconditionally. dirty is used again later to derive the flags for the lifecycle read
        // and for renderActionRow.
        val dirty = changed or
                (if (composer.h(viewModel)) 4 else 2) or
                (if (composer.h(lifecycle)) 32 else 16) or
                (if (composer.h(primaryVisibleActions)) 256 else 128) or
                (if (composer.h(moreActions)) 2048 else 1024) or
                (if (composer.h(onActionClick)) 16384 else 8192)
        if ((dirty and 0x2493) == 9362 && composer.z()) {
            composer.Q()
        } else {
            // Each m_2.h call takes a source, a second argument of matching type (an empty list,
            // false or 0) and the fixed flag 48. The results are read through .value below.
            val longClickCounter =
                m_2.h(viewModel.checkedItems(), emptyList<Any>(), composer, 48)
            val finishBtnEnabled =
                m_2.h(viewModel.finishButtonEnabled, false, composer, 48)
            val moveCount = m_2.h(viewModel.checkedCount(), 0, composer, 48)
            val copyCount =
                m_2.h(viewModel.copyEnabled, false, composer, 48)
            val warnLevel = w_2.n(viewModel.warnLevel, composer, 0)
            val maxFolderCount =
                m_2.h(viewModel.maxFolderCount, 0, composer, 48)
            val folderCount = m_2.h(viewModel.folderCount, 0, composer, 48)
            // The flag moves dirty's lifecycle bits 4–6 down to bits 1–3 and adds 0x30. For
            // example, a lifecycle flag of 32 gives 4 or 48, which is 52.
            val state =
                m_2.h(lifecycle, true, composer, dirty shr 3 and 0xe or 0x30)
            // workflowState is the current list of selected pages. When it is empty, any() below
            // yields false, so no action is gated by processing state.
            val workflowState =
                m_2.h(viewModel.selectedItems, emptyList<Any>(), composer, 48).value
            // True if any selected page is still being processed
            val actionsDisabled = workflowState.any { page ->
                !AppUtils.isBriderioDone(page.briderioState)
                        || page.ocrState == OcrState.DISPATCHED
                        || page.handwritingRemovalState == HandwritingRemovalState.PROCESSING
            }

            // Per action, isActionEnabled receives the number of checked items, the finish flag,
            // the checked count, the copy flag, whether the warn level equals HEAVY_WARN, and the
            // processing flag above. Its results become renderActionRow's second list, which is
            // named actionsDisabled there.
            val actionsDisabledList =
                primaryVisibleActions.map { action ->
                    ActionUiKt.isActionEnabled(
                        action,
                        longClickCounter.value.size,
                        finishBtnEnabled.value,
                        moveCount.value,
                        copyCount.value,
                        warnLevel.value == WarnLevel.HEAVY_WARN,
                        actionsDisabled
                    )
                }
            // The history is a comma-separated id string. split keeps every segment, and
            // mapNotNullTo drops each one for which findActionById returns null, so "x,y" costs
            // two lookups and yields at most two actions, with duplicates kept.
            val selectedIdsString =
                m_2.h(viewModel.clickedFeatureHistoryStringLiveData, "", composer, 48)
            val str_0 = selectedIdsString.value
            val clickedActions =
                str_0.split(",").mapNotNullTo(ArrayList<ColorTagEvent>()) { id ->
                    ActionUiKt.findActionById(
                        ColorTagEvent.Companion,
                        id
                    )
                }
            // isHiddenAction gets the lifecycle value, the maximum and current folder counts, and
            // the FOLDER_VIEW location. The library and page bars make the same call with their
            // own location.
            val folderViewActionsHiddenConfig =
                primaryVisibleActions.map { action ->
                    ActionUiKt.isHiddenAction(
                        action,
                        state.value,
                        maxFolderCount.value,
                        folderCount.value,
                        ActionBarLocation.FOLDER_VIEW
                    )
                }
            // See isActionVisible for the rules on ACTION_MORE and on ordinary actions.
            val actionsVisibleList = primaryVisibleActions.map {
                isActionVisible(it, moreActions, clickedActions)
            }
            // dirty's bits 7–9 (primaryVisibleActions, third here) shift down to bits 1–3, where
            // renderActionRow keeps its first argument. Bits 13–15 (onActionClick, fifth in both)
            // pass through unchanged. Bits 4–12 stay zero, so renderActionRow tests the three
            // lists with h itself.
            renderActionRow(
                primaryVisibleActions,
                actionsDisabledList as ArrayList<Boolean>,
                folderViewActionsHiddenConfig as ArrayList<Boolean>,
                actionsVisibleList as ArrayList<Boolean>, onActionClick, composer,
                (dirty shr 6 and 0xe) or (dirty and 0xe000)
            )
        }
        // Same re-entry lambda as in renderActionRow, rebuilding the folder bar with its original
        // arguments.
        val scopeUpdateScope = composer.r()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = { updatedComposer, _ ->
                FolderViewBottomActionBar(
                    viewModel, lifecycle,
                    primaryVisibleActions, moreActions, onActionClick,
                    updatedComposer, changed or 1
                )
            }
        }
    }

    /**
     * Packs x into the high 32 bits of a Long and leaves the low 32 bits zero. For x = 3 the
     * result is 0x0000000300000000; for x = -1 the sign-extended value shifts to
     * 0xFFFFFFFF00000000.
     */
    fun horizontalOffset(x: Int): Long {
        i1.a_2.r
        return (x.toLong() shl 32) or (0L and 0xffffffffL)
    }

    /**
     * Same flow as the folder bar, except that enabling comes from isSelectionAvailable, which
     * sees only alertShown, the checked count and whether warnLevel equals HEAVY_WARN, with no
     * per-page processing check.
     */
    fun LibraryViewBottomActionBar(
        libraryViewModel: BookListViewModel2,
        lifecycle: androidx.lifecycle.g_2,
        actions: ArrayList<ColorTagEvent>,
        moreActions: List<ColorTagEvent>,
        onActionClick: (ColorTagEvent) -> Unit,
        composer: p_2,
        changed: Int
    ) {
        composer.Y(-1608576762)
        // Only the view model's bits differ from the folder bar: when bit 3 of changed is clear it
        // is tested with f, otherwise with h.
        val dirty = changed or
                (if (if ((changed and 8) == 0) composer.f(libraryViewModel) else composer.h(libraryViewModel)) 4 else 2) or
                (if (composer.h(lifecycle)) 32 else 16) or
                (if (composer.h(actions)) 256 else 128) or
                (if (composer.h(moreActions)) 2048 else 1024) or
                (if (composer.h(onActionClick)) 16384 else 8192)
        if ((dirty and 0x2493) == 9362 && composer.z()) {
            composer.Q()
        } else {
            // Here enabled carries checkedCount and deleteBtnEnabled carries warnLevel.
            // finishBtnEnabled and copyCount carry maxFolderCount and folderCount, the two counts
            // passed to isHiddenAction below.
            val alertInfo =
                m_2.h(libraryViewModel.alertShown, false, composer, 48)
            val enabled = m_2.h(libraryViewModel.checkedCount(), 0, composer, 48)
            val deleteBtnEnabled = w_2.n(libraryViewModel.warnLevel, composer, 0)
            val finishBtnEnabled =
                m_2.h(libraryViewModel.maxFolderCount, 0, composer, 48)
            val copyCount = m_2.h(libraryViewModel.folderCount, 0, composer, 48)
            val state =
                m_2.h(lifecycle, true, composer, dirty shr 3 and 0xe or 0x30)
            val actionsDisabledList = actions.map { action ->
                ActionUiKt.isSelectionAvailable(
                    action,
                    alertInfo.value,
                    enabled.value,
                    deleteBtnEnabled.value == WarnLevel.HEAVY_WARN
                )
            }
            val selectedIdsString =
                m_2.h(libraryViewModel.clickedFeatureHistoryStringLiveData, "", composer, 48)
            val str = selectedIdsString.value
            val clickedActions =
                str.split(",").mapNotNullTo(ArrayList<ColorTagEvent>()) { id ->
                    ActionUiKt.findActionById(
                        ColorTagEvent.Companion,
                        id
                    )
                }
            // Uses LIBRARY_VIEW as the location; otherwise the same as the folder bar's hidden
            // list.
            val folderViewActionsHiddenConfig =
                actions.map { action ->
                    ActionUiKt.isHiddenAction(
                        action,
                        state.value,
                        finishBtnEnabled.value,
                        copyCount.value,
                        ActionBarLocation.LIBRARY_VIEW
                    )
                }
            val actionsVisibleList = actions.map {
                isActionVisible(it, moreActions, clickedActions)
            }
            // Same flag mapping as the folder bar: the actions' bits 7–9 move to bits 1–3, and
            // onActionClick's bits 13–15 stay in place.
            renderActionRow(
                actions,
                actionsDisabledList as ArrayList<Boolean>,
                folderViewActionsHiddenConfig as ArrayList<Boolean>,
                actionsVisibleList as ArrayList<Boolean>, onActionClick, composer,
                (dirty shr 6 and 0xe) or (dirty and 0xe000)
            )
        }
        val scopeUpdateScope = composer.r()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = { updatedComposer, _ ->
                LibraryViewBottomActionBar(
                    libraryViewModel, lifecycle,
                    actions, moreActions, onActionClick, updatedComposer, changed or 1
                )
            }
        }
    }

    /**
     * Gating depends on the processing states of the single current page from PageMoveViewModel
     * rather than on a selection, and the hidden list uses IMAGE_VIEW as its location.
     */
    fun PageViewBottomActionBar(
        viewModel: PageMoveViewModel,
        lifecycle: androidx.lifecycle.g_2,
        primaryVisibleActions: ArrayList<ColorTagEvent>,
        moreActions: List<ColorTagEvent>,
        onActionClick: (ColorTagEvent) -> Unit,
        composer: p_2,
        changed: Int
    ) {
        composer.Y(1705927834)
        val dirty = changed or
                (if (composer.h(viewModel)) 4 else 2) or
                (if (composer.h(lifecycle)) 32 else 16) or
                (if (composer.h(primaryVisibleActions)) 256 else 128) or
                (if (composer.h(moreActions)) 2048 else 1024) or
                (if (composer.h(onActionClick)) 16384 else 8192)
        if ((dirty and 0x2493) == 9362 && composer.z()) {
            composer.Q()
        } else {
            // currentPage() is passed to m_2.h together with its own d() as the second argument
            // and a flag of 0, unlike the 48 used elsewhere.
            val state = viewModel.currentPage()
            val memoized = m_2.h(
                state, state.d(), composer, 0
            )
            val value_0 = memoized.value
            // With no current page, the states fall back to BriderioState.Error, OcrState.ERROR and
            // HandwritingRemovalState.ORIGINAL rather than null.
            val briderioState = value_0?.briderioState ?: BriderioState.Error
            val value_1 = memoized.value
            val ocrState = value_1?.ocrState ?: OcrState.ERROR
            val value_2 = memoized.value
            val handwritingRemovalState =
                value_2?.handwritingRemovalState
                    ?: HandwritingRemovalState.ORIGINAL
            // isNoticeVisibleLiveData reads warnLevel. isPremiumUserLiveData and
            // isScenariosVisibleLiveData read maxFolderCount and folderCount, which only feed
            // isHiddenAction.
            val isNoticeVisibleLiveData =
                w_2.n(viewModel.warnLevel, composer, 0)
            val isPremiumUserLiveData =
                m_2.h(viewModel.maxFolderCount, 0, composer, 48)
            val isScenariosVisibleLiveData =
                m_2.h(viewModel.folderCount, 0, composer, 48)
            val state_0 =
                m_2.h(lifecycle, true, composer, dirty shr 3 and 0xe or 0x30)
            // With no current page, every action is judged as for a page whose three states are
            // Error, ERROR and ORIGINAL.
            val actionsDisabledList = primaryVisibleActions.map { action ->
                ActionUiKt.isActionEnabledForState(
                    action,
                    briderioState,
                    ocrState,
                    handwritingRemovalState,
                    isNoticeVisibleLiveData.value == WarnLevel.HEAVY_WARN
                )
            }
            val selectedIds_0 =
                m_2.h(viewModel.clickedFeatureHistoryStringLiveData, "", composer, 48)
            val str_0 =
                selectedIds_0.value
            val clickedActions =
                str_0.split(",").mapNotNullTo(ArrayList<ColorTagEvent>()) { id ->
                    ActionUiKt.findActionById(
                        ColorTagEvent.Companion,
                        id
                    )
                }
            val folderViewActionsHiddenConfig =
                primaryVisibleActions.map { action ->
                    ActionUiKt.isHiddenAction(
                        action,
                        state_0.value,
                        isPremiumUserLiveData.value,
                        isScenariosVisibleLiveData.value,
                        ActionBarLocation.IMAGE_VIEW
                    )
                }
            val actionsVisibleList = primaryVisibleActions.map {
                isActionVisible(it, moreActions, clickedActions)
            }
            // 0xe000 and dirty is the same term as dirty and 0xe000 in the other bars, so the flag
            // mapping is identical.
            renderActionRow(
                primaryVisibleActions,
                actionsDisabledList as ArrayList<Boolean>,
                folderViewActionsHiddenConfig as ArrayList<Boolean>,
                actionsVisibleList as ArrayList<Boolean>, onActionClick, composer,
                (dirty shr 6 and 0xe) or (0xe000 and dirty)
            )
        }
        val scopeUpdateScope = composer.r()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = { updatedComposer, _ ->
                PageViewBottomActionBar(
                    viewModel, lifecycle,
                    primaryVisibleActions, moreActions, onActionClick,
                    updatedComposer, changed or 1
                )
            }
        }
    }

    /**
     * Returns a pair through Gg.a_2, read back as a (first) and b (second). Three cases are
     * handled; a type matching none of them comes back as (type, type).
     */
    fun approximateCapturedType(
        type: x_2
    ): Gg.a_2<x_2> {
        // When l(type) holds, the function recurses on m(type) and E(type). Each result joins m of
        // the first recursion's part with E of the second's through f and finishes with i(…,
        // type). The a parts form the first element and the b parts the second.
        if (Bg.c_2.l(type)) {
            val lowerBoundApproximation =
                approximateCapturedType(Bg.c_2.m(type))
            val upperBoundApproximation =
                approximateCapturedType(
                    Bg.c_2.E(type)
                )
            val lower = Bg.c_2.i(
                Bg.c_2.f(
                    Bg.c_2.m(
                        lowerBoundApproximation.a
                    ), Bg.c_2.E(
                        upperBoundApproximation.a
                    )
                ), type
            )
            val upper = Bg.c_2.i(
                Bg.c_2.f(
                    Bg.c_2.m(
                        lowerBoundApproximation.b
                    ), Bg.c_2.E(
                        upperBoundApproximation.b
                    )
                ), type
            )
            return Gg.a_2(lower, upper)
        }
        // constructor is read once, but r0() is called again for the og.b_2 check; the cast below
        // relies on that check.
        val constructor = type.r0()
        val isCaptured = type.r0() is og.b_2
        if (isCaptured) {
            val typeProjection = (constructor as og.b_2).a()
            val projectedType = typeProjection.b()
            val nullableProjectedType = Y_2.h(projectedType, type.s0())
            val ordinal = typeProjection.a().ordinal
            // Only ordinals 1 and 2 are accepted. Ordinal 1 returns the projected type with type's
            // s0() applied by Y_2.h, paired with p() of T_2.i(type). Ordinal 2 returns o() of
            // T_2.i(type) with s0() applied, paired with the projected type. Any other ordinal
            // throws AssertionError.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw AssertionError("Only nontrivial projections should have been captured, not: $typeProjection")
                }
                val nothingType = Y_2.h(app.util4.T_2.i(type).o(), type.s0())
                return Gg.a_2(nothingType, nullableProjectedType)
            }
            val nullableAnyType = app.util4.T_2.i(type).p()
            return Gg.a_2(nullableProjectedType, nullableAnyType)
        }
        // Applies only when type has arguments and their count equals the constructor's parameter
        // count. A type without arguments, or with a mismatched count, falls through to the final
        // (type, type).
        if (!type.o0().isEmpty() && type.o0().size == constructor.parameters.size) {
            val lowerArguments = ArrayList<Gg.d_2>()
            val upperArguments = ArrayList<Gg.d_2>()
            val parameters = constructor.parameters
            // zip pairs each argument with its parameter in order. Since the sizes were checked
            // equal, no pair is dropped.
            for ((projection, parameter) in type.o0().zip(parameters)) {
                val typeParameter = parameter!!
                val variance = typeParameter.o()
                // A null variance or projection calls V_2.a with 35 or 36 before throwing
                // NullPointerException.
                if (variance == null) {
                    V_2.a(35)
                    throw NullPointerException()
                }
                if (projection == null) {
                    V_2.a(36)
                    throw NullPointerException()
                }
                V_2.b
                // When projection.c() holds, OUT_VARIANCE decides the branch whatever the
                // parameter's variance. Otherwise V_2.b combines the parameter's variance with the
                // projection's own kind, and only the ordinal is kept.
                val ordinal =
                    (if (projection.c()) Bg.b0_2.OUT_VARIANCE else V_2.b(variance, projection.a())).ordinal
                // Each Gg.d_2 holds the parameter in a and two types in b and c. Ordinal 0 puts
                // the projected type in both; 1 pairs it with p() of e(parameter); 2 pairs o() of
                // e(parameter) with it. capTypeArguments later reads these same three fields.
                val typeArgument = when (ordinal) {
                    0 -> Gg.d_2(typeParameter, projection.b(), projection.b())
                    1 -> Gg.d_2(typeParameter, projection.b(), rg.d_2.e(typeParameter).p())
                    2 -> Gg.d_2(typeParameter, rg.d_2.e(typeParameter).o(), projection.b())
                    else -> throw NoWhenBranchMatchedException()
                }
                // For a c() projection, the same argument goes into both lists without recursion.
                if (projection.c()) {
                    lowerArguments.add(typeArgument)
                    upperArguments.add(typeArgument)
                    continue
                }
                // Both types of the argument are approximated recursively. If b approximates to
                // (P, Q) and c to (R, S), the lower list gets (Q, R) and the upper list gets (P,
                // S).
                val inApproximation = approximateCapturedType(typeArgument.b)
                val inLower = inApproximation.a
                val inUpper = inApproximation.b
                val outApproximation = approximateCapturedType(typeArgument.c)
                val outLower = outApproximation.a
                val outUpper = outApproximation.b
                val typeParameterDescriptor = typeArgument.a
                val lowerArgument = Gg.d_2(typeParameterDescriptor, inUpper, outLower)
                val upperArgument = Gg.d_2(typeParameterDescriptor, inLower, outUpper)
                lowerArguments.add(lowerArgument)
                upperArguments.add(upperArgument)
            }
            // The lower bound collapses to Nothing when any argument has differing in/out projections
            val lowerBoundIsNothing = lowerArguments.any { !Cg.d_2.a.b(it.b, it.c) }
            // The upper bound always goes through capTypeArguments; the lower bound does so only
            // when every lower argument passes Cg.d_2.a.b.
            val lowerBound =
                if (lowerBoundIsNothing) app.util4.T_2.i(type).o() else capTypeArguments(type, lowerArguments)
            val upperBound = capTypeArguments(type, upperArguments)
            return Gg.a_2(lowerBound, upperBound)
        }
        return Gg.a_2(type, type)
    }

    /**
     * Builds a Bundle from key/value pairs, picking the typed put method by the value's runtime
     * class. The first matching branch wins, so the order of the checks decides where each value
     * lands.
     */
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
        // pairs.size only sizes the new Bundle. A key that appears twice keeps the value of its
        // last pair, since each put replaces the earlier entry.
        val bundle = Bundle(pairs.size)
        for (h in pairs) {
            val first = h.first
            val second = h.second
            // A null value of any intended type is stored through putString(key, null).
            if (second == null) {
                bundle.putString(
                    first,
                    null as String?
                )
            } else if (second is Boolean) {
                bundle.putBoolean(
                    first,
                    second
                )
            } else if (second is Byte) {
                bundle.putByte(
                    first,
                    second
                )
            } else if (second is Char) {
                bundle.putChar(
                    first,
                    second
                )
            } else if (second is Double) {
                bundle.putDouble(
                    first,
                    second
                )
            } else if (second is Float) {
                bundle.putFloat(
                    first,
                    second
                )
            } else if (second is Int) {
                bundle.putInt(
                    first,
                    second
                )
            } else if (second is Long) {
                bundle.putLong(
                    first,
                    second
                )
            } else if (second is Short) {
                bundle.putShort(
                    first,
                    second
                )
            } else if (second is Bundle) {
                // Bundle is tested before Parcelable, which Bundle implements, so nested bundles
                // go through putBundle.
                bundle.putBundle(
                    first,
                    second
                )
            } else if (second is CharSequence) {
                // String values land here as CharSequence, ahead of the Parcelable and
                // Serializable checks further down.
                bundle.putCharSequence(
                    first,
                    second
                )
            } else if (second is Parcelable) {
                bundle.putParcelable(
                    first,
                    second
                )
            } else if (second is BooleanArray) {
                bundle.putBooleanArray(
                    first,
                    second
                )
            } else if (second is ByteArray) {
                bundle.putByteArray(
                    first,
                    second
                )
            } else if (second is CharArray) {
                bundle.putCharArray(
                    first,
                    second
                )
            } else if (second is DoubleArray) {
                bundle.putDoubleArray(
                    first,
                    second
                )
            } else if (second is FloatArray) {
                bundle.putFloatArray(
                    first,
                    second
                )
            } else if (second is IntArray) {
                bundle.putIntArray(
                    first,
                    second
                )
            } else if (second is LongArray) {
                bundle.putLongArray(
                    first,
                    second
                )
            } else if (second is ShortArray) {
                bundle.putShortArray(
                    first,
                    second
                )
            } else if (second is Array<*>) {
                // The element class decides for object arrays. Array<String> matches String before
                // CharSequence and goes to putStringArray, and Array<StringBuilder> goes to
                // putCharSequenceArray. An array of another Serializable element type is stored
                // whole with putSerializable, and Array<Any> matches nothing and throws.
                val componentType = second.javaClass.componentType!!
                val elementType = componentType
                when {
                    Parcelable::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putParcelableArray(
                        first, second as Array<Parcelable>
                    )

                    String::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putStringArray(
                        first, second as Array<String>
                    )

                    CharSequence::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putCharSequenceArray(
                        first, second as Array<CharSequence>
                    )

                    java.io.Serializable::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putSerializable(
                        first,
                        second as java.io.Serializable
                    )

                    else -> throw IllegalArgumentException(
                        "Illegal value array type ${elementType.canonicalName} for key \"$first\""
                    )
                }
            } else if (second is java.io.Serializable) {
                // Boxed primitives are handled above, so this branch takes the remaining
                // Serializable values, such as enums.
                bundle.putSerializable(
                    first,
                    second
                )
            } else if (second is IBinder) {
                bundle.putBinder(
                    first,
                    second
                )
            } else if (second is Size) {
                bundle.putSize(
                    first,
                    second
                )
            } else if (second is SizeF) {
                bundle.putSizeF(
                    first,
                    second
                )
            } else {
                // A value of any other class aborts the whole call, and the pairs already put are
                // lost with the bundle.
                throw IllegalArgumentException(
                    "Illegal value type ${second.javaClass.canonicalName} for key \"$first\""
                )
            }
        }
        return bundle
    }

    /**
     * Returns expectedType whenever it does not throw. A null type yields expectedType, and a
     * non-null type passes only if it is the very same instance, compared with !== rather than
     * equals.
     */
    @Throws(XmlPullParserException::class)
    fun resolveAttributeType(
        typedValue: TypedValue,
        type: H_2?,
        expectedType: H_2?,
        parserName: String,
        attrName: String
    ): H_2? {
        if (type != null && type !== expectedType) {
            throw XmlPullParserException(
                "Type is $parserName but found $attrName: ${typedValue.data}"
            )
        }
        if (type != null) {
            return type
        }
        return expectedType
    }

    /**
     * Derives four values from the requested sizes and passes them to N1.b_2.a. Int.MAX_VALUE in
     * averageMessageSize or requestedMinimumBufferSize is carried through uncapped, while other
     * values are clipped to 262142.
     */
    fun computeBufferSize(
        requestedInitialBufferSize: Int,
        requestedMinimumBufferSize: Int,
        maxTotalBufferSize: Int,
        averageMessageSize: Int
    ): Long {
        var minimumItemsInBufferAhead = 262142
        val maxMessageSize =
            minOf(maxTotalBufferSize, 262142)
        val availableBufferSize =
            if (averageMessageSize == Int.MAX_VALUE) Int.MAX_VALUE else minOf(
                averageMessageSize, 262142
            )
        // lowerMessageSize picks the average size when one is given, else the capped total. For
        // example, averageMessageSize 40000 with maxTotalBufferSize 100000 gives 40000.
        val lowerMessageSize =
            if (availableBufferSize == Int.MAX_VALUE) maxMessageSize else availableBufferSize
        // The ladder lowers the limit as the size grows. Below 8191 it stays 262142; up to 32766
        // it becomes 65534; up to 65534 it becomes 32766; above that it is 8190. So 40000 selects
        // 32766.
        if (lowerMessageSize >= 8191) {
            if (lowerMessageSize < 32767) {
                minimumItemsInBufferAhead = 65534
            } else if (lowerMessageSize < 65535) {
                minimumItemsInBufferAhead = 32766
            } else {
                if (lowerMessageSize >= 262143) {
                    N1.b_2.m(lowerMessageSize)
                }
                minimumItemsInBufferAhead = 8190
            }
        }
        // Continuing the example with requestedMinimumBufferSize 1000 and
        // requestedInitialBufferSize 50000, N1.b_2.a receives 32766, 1000, 100000 and 40000.
        val retVal =
            if (requestedMinimumBufferSize != Int.MAX_VALUE) minOf(
                minimumItemsInBufferAhead, requestedMinimumBufferSize
            ) else Int.MAX_VALUE
        return N1.b_2.a(
            minOf(minimumItemsInBufferAhead, requestedInitialBufferSize),
            retVal,
            maxMessageSize,
            availableBufferSize
        )
    }

    /**
     * Uses the same ladder as computeBufferSize with the roles reversed. It is driven by
     * requestedMinimumBufferSize, or by the capped initial size when that is Int.MAX_VALUE. The
     * resulting limit caps maxTotalBufferSize and averageMessageSize instead of the requested
     * sizes.
     */
    fun computeBufferSizeMirrored(
        requestedInitialBufferSize: Int,
        requestedMinimumBufferSize: Int,
        maxTotalBufferSize: Int,
        averageMessageSize: Int
    ): Long {
        var maxMessageSize = 262142
        val retVal =
            minOf(requestedInitialBufferSize, 262142)
        val value1 =
            if (requestedMinimumBufferSize == Int.MAX_VALUE) Int.MAX_VALUE else minOf(
                requestedMinimumBufferSize, 262142
            )
        // Example: requestedInitialBufferSize 10000 with requestedMinimumBufferSize Int.MAX_VALUE
        // gives retVal 10000, value1 Int.MAX_VALUE and a ladder input of 10000, which selects
        // 65534.
        val lowerMessageSize =
            if (value1 == Int.MAX_VALUE) retVal else value1
        if (lowerMessageSize >= 8191) {
            if (lowerMessageSize < 32767) {
                maxMessageSize = 65534
            } else if (lowerMessageSize < 65535) {
                maxMessageSize = 32766
            } else {
                if (lowerMessageSize >= 262143) {
                    N1.b_2.m(lowerMessageSize)
                }
                maxMessageSize = 8190
            }
        }
        // With averageMessageSize Int.MAX_VALUE and maxTotalBufferSize 50000, the example passes
        // 10000, Int.MAX_VALUE, 50000 and Int.MAX_VALUE to N1.b_2.a.
        val desiredBufferSize =
            if (averageMessageSize != Int.MAX_VALUE) minOf(
                maxMessageSize, averageMessageSize
            ) else Int.MAX_VALUE
        return N1.b_2.a(
            retVal,
            value1,
            minOf(maxMessageSize, maxTotalBufferSize),
            desiredBufferSize
        )
    }

    /**
     * Scans the entries of annotatedText.a in index order. It stops at the first entry whose a is
     * a B1.m_2 and for which B1.h_2.b accepts the range from 0 to the length of annotatedText.b
     * together with the entry's b and c. A null or empty list gives false.
     */
    fun hasLinkAnnotation(
        annotatedText: B1.g_2
    ): Boolean {
        val text = annotatedText.b
        val end = text.length
        val annotations = annotatedText.a
        if (annotations != null) {
            val size_forEach = annotations.size
            for (i in 0 until size_forEach) {
                val range = annotations[i]
                val annotation = range.a
                if (annotation is B1.m_2 && B1.h_2.b(
                        0, end, range.b, range.c
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds a type from type and newArguments through Bg.c_2.q, turning each Gg.d_2 made by
     * approximateCapturedType into a G_2. Here value is the field c, typeParameterDescriptor is
     * the field b, and trivialValue is the parameter held in a.
     */
    fun capTypeArguments(
        type: x_2,
        newArguments: ArrayList<Gg.d_2>
    ): x_2 {
        type.o0().size
        newArguments.size
        val result = newArguments.map { argument ->
            val value = argument.c
            val typeParameterDescriptor = argument.b
            val trivialValue = argument.a
            Cg.d_2.a.b(
                typeParameterDescriptor, value
            )
            // When b equals c, or the parameter's o() is IN_VARIANCE, the one-argument G_2 is
            // built from b alone.
            if (typeParameterDescriptor != value && trivialValue.o() != Bg.b0_2.IN_VARIANCE) {
                // When F(b) holds, c is used: with INVARIANT if the parameter's o() is
                // OUT_VARIANCE, and OUT_VARIANCE otherwise.
                if (If.i_2.F(typeParameterDescriptor) && trivialValue.o() != Bg.b0_2.IN_VARIANCE) {
                    G_2(
                        value,
                        if (Bg.b0_2.OUT_VARIANCE == trivialValue.o()) Bg.b0_2.INVARIANT else Bg.b0_2.OUT_VARIANCE
                    )
                } else {
                    if (value == null) {
                        If.i_2.a(140)
                        throw NullPointerException()
                    }
                    // When c satisfies y and its s0() is true, b is used instead. Since o() is not
                    // IN_VARIANCE on this path, the choice yields IN_VARIANCE. Otherwise c is used
                    // with the same OUT rule as above.
                    if (If.i_2.y(value) && value.s0()) {
                        G_2(
                            typeParameterDescriptor,
                            if (Bg.b0_2.IN_VARIANCE == trivialValue.o()) Bg.b0_2.INVARIANT else Bg.b0_2.IN_VARIANCE
                        )
                    } else {
                        G_2(
                            value,
                            if (Bg.b0_2.OUT_VARIANCE == trivialValue.o()) Bg.b0_2.INVARIANT else Bg.b0_2.OUT_VARIANCE
                        )
                    }
                }
            } else {
                G_2(typeParameterDescriptor)
            }
        }
        // The G_2 list keeps the order of newArguments, which follows the parameter order that zip
        // produced.
        return Bg.c_2.q(
            type, result, null, 6
        )
    }

    /**
     * An opacity of exactly 0f returns the receiver as is. Any other value, 1f or a negative one
     * included, is passed to a_2.c along with four 0f values.
     */
    fun Modifier.withOpacity(
        opacity: Float
    ): Modifier {
        if (opacity == 0f) {
            return this
        }
        return androidx.compose.ui.graphics.a_2.c(
            this, 0f, 0f, 0f, 0f, opacity, null, 524031
        )
    }

    /**
     * An ordinary action gives true only when it is in newFeatures and absent from clickedActions,
     * so a new feature that appears once in the history gives false. For ACTION_MORE, an empty
     * moreActions gives false.
     */
    fun isActionVisible(
        action: ColorTagEvent, moreActions: List<ColorTagEvent>, clickedActions: ArrayList<ColorTagEvent>
    ): Boolean {
        if (action == ColorTagEvent.ACTION_MORE) {
            // The "more" button is marked when any of its unclicked actions is a new feature
            if (moreActions.none { ActionItemDefaults.newFeatures.contains(it) && !clickedActions.contains(it) }) {
                return false
            }
        } else if (!ActionItemDefaults.newFeatures.contains(action) || clickedActions.contains(action)) {
            return false
        }
        return true
    }
}
