/*
 * Builds the share sheet in Compose, along with the Android intent handling behind it. ShareDialog
 * gets a view model and a PC list, then hands them to content that ShareSheetContent lays out as a
 * PC section and a phone-app section, with rows from UploadPcItem and ShareTargetItem. On the
 * intent side, queryShareTargets lists the activities for an intent, filterRecentShareTargets
 * narrows them to saved components, and startShare launches one after inlineTextStream has
 * adjusted the intent. Each composable ORs one flag per argument into a bitmask that can route it
 * to composer.Q() instead of its body. At the end it hands an object built from its own arguments
 * to the scope from composer.r(), when there is one. The file also holds a back handler, a
 * class-annotation header reader, priority parsing for database nodes, shader compilation and
 * drawable-to-bitmap conversion.
 */
package app.share

import Ab.f_2
import androidx.compose.ui.text.TextStyle
import Bb.E_2
import Bb.K_2
import Db.v_2
import E0.V_2
import E0.Z
import E0.n0_2
import E0.p_2
import E0.t0_2
import E0.w_2
import Ia.D_2
import Jc.e_2
import Kb.A0_2
import Kb.B0_2
import Kb.I_2
import Kb.z0
import androidx.compose.ui.Modifier
import Uf.x_2
import Z8.s_2
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.GLES20
import android.view.View
import android.view.ViewParent
import android.widget.Toast
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.B_2
import androidx.lifecycle.n_2
import androidx.lifecycle.q0_2
import com.google.firebase.database.DatabaseException
import com.valnotix.livedewarp.scantopc.UploadPc
import app.backpress.A_2
import app.backpress.z_2
import app.util4.i_2
import app.activity2.b_2
import app.activity2.g_2
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.stream.Collectors
import app.readonly.u_2
import app.compose2.U_2
import androidx.compose.ui.layout.MeasurePolicy
import l0.c0_2
import androidx.compose.ui.layout.MeasurePolicy
import kotlin.jvm.functions.Function2
import s5.m_2
import app.functions.k
import x0.W_2
import x0.Y_2
import x0.l1_2
import x0.o0_2

/**
 * Finds a back-press dispatcher owner in three places, in this order: the value read through
 * composer.j(g_2.a), an owner tagged on the current view or any ancestor view, and the Context or
 * any ContextWrapper base under it. If none of them has one, it throws IllegalStateException.
 * Every composer.W call in the lookup is matched by a composer.p(false) on each path, so a new
 * early exit must keep that pairing.
 */
fun BackHandler(enabled: Boolean, onBack: wf.a_2, composer: p_2, changed: Int) {
    var isEnabled = enabled
    composer.Y(-361453782)
    if (((changed or 6 or (if (composer.h(onBack)) 32 else 16)) and 0x13) == 18 && composer.z()) {
        composer.Q()
    } else {
        val currentOnBack: Z = w_2.z(onBack, composer)
        var rememberedCallback: Any? = composer.K()
        val empty: V_2 = androidx.compose.runtime.Composer.Empty
        if (rememberedCallback === empty) {
            // The callback object is built only once, from the value returned by w_2.z, and the
            // same instance is reused on later passes; only the effect object further down is ever
            // rebuilt.
            rememberedCallback = b_2(currentOnBack)
            composer.h0(rememberedCallback)
        }
        val backCallback = rememberedCallback as b_2
        var rememberedEnabler: Any? = composer.K()
        if (rememberedEnabler === empty) {
            rememberedEnabler = A0.a_2(backCallback, 13)
            composer.h0(rememberedEnabler)
        }
        w_2.i(rememberedEnabler as wf.a_2, composer)
        var owner = composer.j(g_2.a) as A_2?
        var found: Context? = null
        if (owner == null) {
            composer.W(544166745)
            var view: View? = composer.j(AndroidCompositionLocals_androidKt.f) as View?
            // Walk up the view tree until a dispatcher owner is tagged on a view
            while (true) {
                if (view != null) {
                    val tag = view.getTag(2131363783)
                    owner = if (tag is A_2) tag else null
                    if (owner == null) {
                        // i_2.h supplies the parent. A parent that is not a View sets view to
                        // null, and the next pass then sets owner to null and leaves the loop.
                        val parent: ViewParent? = i_2.h(view)
                        if (parent is View) {
                            view = parent
                            continue
                        }
                        view = null
                        continue
                    }
                } else {
                    owner = null
                }
                composer.p(false)
                break
            }
        } else {
            composer.W(544164296)
            composer.p(false)
        }
        if (owner == null) {
            composer.W(544168748)
            var candidate: Context? = composer.j(AndroidCompositionLocals_androidKt.b) as Context?
            while (candidate is ContextWrapper) {
                if (candidate is A_2) {
                    found = candidate
                    break
                }
                candidate = candidate.baseContext
            }
            owner = found as A_2?
            composer.p(false)
        } else {
            composer.W(544164377)
            composer.p(false)
        }
        if (owner == null) {
            throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
        }
        val dispatcher: z_2 = owner.getOnBackPressedDispatcher()
        val lifecycleOwner = composer.j(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as B_2
        // The effect is rebuilt when either composer.h check, on the dispatcher or on the
        // lifecycle owner, returns true, or when nothing was stored yet. This way w_2.c always
        // gets an effect built from the current dispatcher, the current lifecycle owner and the
        // kept backCallback.
        val ownersChanged = composer.h(dispatcher) or composer.h(lifecycleOwner)
        var rememberedEffect: Any? = composer.K()
        if (ownersChanged || rememberedEffect === empty) {
            rememberedEffect = B0.Z(dispatcher, lifecycleOwner, backCallback, 5)
            composer.h0(rememberedEffect)
        }
        w_2.c(lifecycleOwner, dispatcher, rememberedEffect as k, composer)
        isEnabled = true
    }
    // Runs whichever branch was taken; the stored object captures isEnabled, changed and onBack.
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = e.a_2(isEnabled, changed, onBack)
    }
}

/**
 * When isReady is true, draws a 16-unit box with a background chosen from Jc.a_2.b and Jc.a_2.c,
 * and an icon padded by 2 inside a second box of the same size. Otherwise it draws only a 15-unit
 * indicator colored from Jc.a_2.q and Jc.a_2.t.
 */
fun ShareStatusRow(changed: Int, composer: p_2, modifier: Modifier, isReady: Boolean) {
    composer.Y(-508881779)
    // isReady adds 4 or 2 and modifier adds 32 or 16, and the 0x13 mask keeps bits 0, 1 and 4.
    // With changed = 0, the result equals 18 only for 2 or 16, when both checks are false. A 4
    // from isReady leaves bit 1 clear, so the body runs.
    if ((((if (composer.g(isReady)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)) and 0x13) == 18 && composer.z()) {
        composer.Q()
    } else {
        val companion = Modifier
        if (isReady) {
            composer.W(-1192107412)
            val measurePolicy: MeasurePolicy = l0.o_2.e(androidx.compose.ui.Alignment.TopStart, false)
            val compositeKeyHash = java.lang.Long.hashCode(composer.T)
            val localMap: n0_2 = composer.l()
            val materialized: Modifier = R0.a_2.c(composer, modifier)
            val nodeFactory: Function0<*> = q1.i_2.b
            // This sequence recurs for every layout node in the file: composer.a0, then
            // k(nodeFactory) when composer.S is true and k0 otherwise, then the measure policy,
            // local map, key hash and materialized modifier go through w_2.B or b_2.s. Each such
            // node is later closed with composer.p(true).
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            w_2.B(composer, measurePolicy, q1.i_2.f)
            w_2.B(composer, localMap, q1.i_2.e)
            val setCompositeKeyHash: Function2<*, *, Unit> = q1.i_2.i
            // The key hash is written only when composer.S is true or when the value from
            // composer.K differs, so an unchanged hash is not written again.
            if (composer.S || composer.K() != compositeKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            w_2.B(composer, materialized, q1.i_2.c)
            val size = 16f
            val boxModifier: Modifier = c_2.h(companion, size)
            composer.W(-1143779743)
            val background = Y0.p_2.g(Jc.a_2.b, Jc.a_2.c, composer)
            composer.p(false)
            l0.o_2.a(c_2.p(androidx.compose.foundation.a_2.b(boxModifier, background, r0.g_2.a), androidx.compose.ui.Alignment.Center, 2), composer, 0)
            L7.a_2.b(Qa.j_2.s(2131231368, 6, composer), null, androidx.compose.foundation.layout.a_2.k(c_2.h(companion, size), 2f),
                    null, composer, 432, 120)
            composer.p(true)
            composer.p(false)
        } else {
            composer.W(-1191569717)
            val indicatorModifier: Modifier = c_2.h(companion, 15f)
            composer.W(-410876383)
            val indicatorColor = Y0.p_2.g(Jc.a_2.q, Jc.a_2.t, composer)
            composer.p(false)
            l0.o_2.a(dk.d_2.b(1, indicatorColor, indicatorModifier, r0.g_2.a), composer, 0)
            composer.p(false)
        }
    }
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = f_2(isReady, modifier, changed)
    }
}

/**
 * Renders one PC row by passing w_2.a a lambda built from isSelected, onSelect and pc. The 0x93
 * mask compared with 146 matches, when changed = 0, only if pc, isSelected and onSelect contribute
 * 2, 16 and 128.
 */
fun UploadPcItem(pc: UploadPc, isSelected: Boolean, onSelect: k, composer: p_2, changed: Int) {
    composer.Y(-1586976825)
    if ((((if (composer.f(pc)) 4 else 2) or changed or (if (composer.g(isSelected)) 32 else 16) or (if (composer.h(onSelect)) 256 else 128)) and 0x93) == 146 && composer.z()) {
        composer.Q()
    } else {
        w_2.a(Y_2.a.a(false), M0.d_2.e(529611911, Db.r_2(isSelected, onSelect, pc, 0), composer), composer, 56)
    }
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = Ab.i_2(pc, isSelected, onSelect, changed, 2)
    }
}

/**
 * Mirrors UploadPcItem for a target: the target's flag comes from composer.h rather than
 * composer.f, Db.r_2 gets tag 1 instead of 0, and the restart object uses tag 1 instead of 2.
 */
fun ShareTargetItem(target: zc.a_2, isSelected: Boolean, onSelect: k, composer: p_2, changed: Int) {
    composer.Y(134373481)
    if ((((if (composer.h(target)) 4 else 2) or changed or (if (composer.g(isSelected)) 32 else 16) or (if (composer.h(onSelect)) 256 else 128)) and 0x93) == 146 && composer.z()) {
        composer.Q()
    } else {
        w_2.a(Y_2.a.a(false), M0.d_2.e(577340713, Db.r_2(isSelected, onSelect, target, 1), composer), composer, 56)
    }
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = Ab.i_2(target, isSelected, onSelect, changed, 1)
    }
}

/**
 * Resolves the view model, passes onDismissRequest to handler.e, and gathers the PC list plus two
 * state values from w_2.n and m_2.g. These go into the content lambda shown by Gb.d_2.a, together
 * with visible, onDismissRequest and dialogWidth.
 */
fun ShareDialog(dialogWidth: Long, visible: Boolean, handler: v_2, viewModel: I_2?, onDismissRequest: wf.a_2, composer: p_2, changed: Int) {
    var shareViewModel = viewModel
    composer.Y(-2071186995)
    // 0x400 is set on every call regardless of the arguments; the 0x1c00 mask below clears that
    // range again before the flags are forwarded.
    val dirty = changed or (if (composer.g(visible)) 32 else 16) or (if (composer.f(handler)) 256 else 128) or 0x400
    if ((dirty and 0x2493) == 9362 && composer.z()) {
        composer.Q()
    } else {
        composer.S()
        // When bit 0 of changed is set and composer.x() is false, the viewModel argument is kept.
        // Otherwise it is replaced by one looked up from the ViewModelStoreOwner, using the
        // owner's default creation extras if it is an n_2 and W2.a_2.b if not.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
        } else {
            val owner: q0_2 = X2.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras: W2.c_2 = if (owner is n_2) owner.getDefaultViewModelCreationExtras() else W2.a_2.b
            shareViewModel = C5.w_2.T(I_2::class, owner, extras, composer) as I_2
        }
        val dirtyWithoutViewModel = dirty and 0x1c00.inv()
        composer.q()
        handler.e(onDismissRequest)
        // Ai.f_2.l() decides whether the PC list comes from Ai.f_2.f() or falls back to u_2.a.
        val pcs: List<*> = if (Ai.f_2.l()) Ai.f_2.f().t().b() else u_2.a
        val targetsState: Z = w_2.n(U_2.t_2, composer, 0)
        // The !! requires a non-null view model at this point: a null argument on the branch that
        // keeps it throws NullPointerException.
        val selectionState: Z = m_2.g(shareViewModel!!.t_2, composer)
        // visible's flag sits at 32 or 16. Shifting right by 3 and masking with 0xe moves it to 4
        // or 2 (for example 32 shr 3 = 4) before 0x61b0 is added.
        Gb.d_2.a(visible, onDismissRequest, dialogWidth, null,
                M0.d_2.e(-690557603, Db.t(pcs, handler, onDismissRequest, targetsState, selectionState, 1), composer), composer,
                ((dirtyWithoutViewModel shr 3) and 0xe) or 0x61b0)
    }
    val finalViewModel = shareViewModel
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = Db.o_2(dialogWidth, visible, handler, finalViewModel, onDismissRequest, changed)
    }
}

/**
 * Lays out a card holding a title, a PC section and a phone-app section. When the Boolean from
 * w_2.m is false, the PC section shows a message row. When it is true, the section shows a
 * progress indicator for null pcs, a message and a connect button for an empty list, and rows
 * otherwise. In both sections the entry selected through selection (as A0_2 for a PC, z0 for a
 * target) is moved to the front before the list goes to G0.
 */
fun ShareSheetContent(
    pcs: List<*>?,
    targets: List<*>,
    selection: B0_2?,
    onSelect: k,
    onPhoneSectionAction: wf.a_2,
    onPcSectionAction: wf.a_2,
    onConnectPc: wf.a_2,
    composer: p_2,
    changed: Int
) {
    val centerHorizontally: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start
    composer.Y(23589613)
    // Flag pairs, changed/unchanged: pcs 4/2, targets 32/16, selection 256/128, onSelect
    // 2048/1024, onPhoneSectionAction 16384/8192, onPcSectionAction 131072/65536, onConnectPc
    // 1048576/524288. 599186 is the sum of every unchanged value: 2+16+128+1024+8192+65536+524288.
    val dirty = changed or (if (composer.h(pcs)) 4 else 2) or (if (composer.h(targets)) 32 else 16) or
            (if (composer.f(selection)) 256 else 128) or (if (composer.h(onSelect)) 2048 else 1024) or
            (if (composer.h(onPhoneSectionAction)) 16384 else 8192) or (if (composer.h(onPcSectionAction)) 131072 else 65536) or
            (if (composer.h(onConnectPc)) 1048576 else 524288)
    if ((0x92493 and dirty) == 599186 && composer.z()) {
        composer.Q()
    } else {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val companion = Modifier
        val spacing24 = 24f
        val sheetModifier: Modifier = c_2.n(androidx.compose.foundation.layout.a_2.o(companion, spacing24, 0f, 0f, 0f, 14), 0f, 300f, 1)
        val spacing20 = 20f
        val cardModifier: Modifier = c_2.b(yf.a_2.l(sheetModifier, 4f, r0.g_2.b(spacing20), 28), 1f)
        composer.W(-537618419)
        val surfaceLight = Jc.a_2.A
        val surfaceDark = Jc.a_2.y
        val surfaceColor = Y0.p_2.g(surfaceLight, surfaceDark, composer)
        composer.p(false)
        val columnModifier: Modifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.a_2.b(cardModifier, surfaceColor, r0.g_2.b(spacing20)),
                0f, spacing20, 1)
        val arrangementTop: androidx.compose.foundation.layout.Arrangement.Vertical = l0.i_2.c
        val columnPolicy: MeasurePolicy = l0.t.a(arrangementTop, centerHorizontally, composer, 0)
        val compositeKeyHash = java.lang.Long.hashCode(composer.T)
        val localMap: n0_2 = composer.l()
        val materialized: Modifier = R0.a_2.c(composer, columnModifier)
        val nodeFactory: Function0<*> = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy: Function2<*, *, Unit> = q1.i_2.f
        w_2.B(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap: Function2<*, *, Unit> = q1.i_2.e
        w_2.B(composer, localMap, setLocalMap)
        val setCompositeKeyHash: Function2<*, *, Unit> = q1.i_2.i
        if (composer.S || composer.K() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        val setModifier: Function2<*, *, Unit> = q1.i_2.c
        w_2.B(composer, materialized, setModifier)
        val title = N4.a_2.n(2132018758, composer)
        val titleStyle: TextStyle = e_2.a
        composer.W(1878984249)
        val titleColor = Y0.p_2.g(surfaceDark, surfaceLight, composer)
        composer.p(false)
        val spacing16 = 16f
        l1_2.b(title,
                androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.a_2.o(companion, 0f, 0f,
                0f, spacing16, 7), spacing20, 0f, 2), titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0,
                65528)
        val sectionsModifier: Modifier = c_2.b(companion, 1f)
        val sectionsPolicy: MeasurePolicy = l0.t.a(arrangementTop, centerHorizontally, composer, 0)
        val sectionsKeyHash = java.lang.Long.hashCode(composer.T)
        val sectionsLocalMap: n0_2 = composer.l()
        val sectionsMaterialized: Modifier = R0.a_2.c(composer, sectionsModifier)
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        w_2.B(composer, sectionsPolicy, setMeasurePolicy)
        w_2.B(composer, sectionsLocalMap, setLocalMap)
        if (composer.S || composer.K() != sectionsKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(sectionsKeyHash, composer, sectionsKeyHash, setCompositeKeyHash)
        }
        w_2.B(composer, sectionsMaterialized, setModifier)
        SectionHeader(2131231467, N4.a_2.n(2132018360, composer), M0.d_2.e(2002369570, Bb.U_2(2, pcs, onPcSectionAction), composer), composer, 384)
        // When this Boolean is false, the PC list, its empty message and the connect button are
        // all replaced by one row with an icon and a message.
        val pluginInstalled = w_2.m(Tg.t.h(Nb.n_2(context, null, 2)), java.lang.Boolean.TRUE, null, composer, 48, 2)
                .value as Boolean
        val empty: V_2 = androidx.compose.runtime.Composer.Empty
        if (pluginInstalled) {
            composer.W(1206915586)
            composer.W(-792353404)
            // The empty message needs a non-null, empty list. Null pcs skip it and show the
            // progress indicator instead.
            if (pcs != null && pcs.isEmpty()) {
                val emptyMessage = N4.a_2.n(2132018760, composer)
                val bodyStyle: TextStyle = Jc.g_2.l_2
                composer.W(-692534535)
                val messageColor = Y0.p_2.g(Jc.a_2.w, Jc.a_2.m, composer)
                composer.p(false)
                l1_2.b(emptyMessage,
                        c_2.b(androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.a_2.m(companion,
                        spacing16, 0f, 2), 0f, 12f, 0f, 0f, 13), 1f), messageColor, 0L, null, 0L, null, M1.k(3), 0L, 0,
                        false, 0, 0, null, bodyStyle, composer, 48, 0, 65016)
            }
            composer.p(false)
            val pcListModifier: Modifier = c_2.o(c_2.b(companion, 1f))
            val pcListPolicy: MeasurePolicy = l0.t.a(l0.i_2.g(0f), centerHorizontally, composer, 6)
            val pcListKeyHash = java.lang.Long.hashCode(composer.T)
            val pcListLocalMap: n0_2 = composer.l()
            val pcListMaterialized: Modifier = R0.a_2.c(composer, pcListModifier)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            w_2.B(composer, pcListPolicy, setMeasurePolicy)
            w_2.B(composer, pcListLocalMap, setLocalMap)
            if (composer.S || composer.K() != pcListKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(pcListKeyHash, composer, pcListKeyHash, setCompositeKeyHash)
            }
            w_2.B(composer, pcListMaterialized, setModifier)
            if (pcs == null) {
                composer.W(-1951320569)
                val progressModifier: Modifier = c_2.h(androidx.compose.foundation.layout.a_2.m(companion, 0f, spacing16, 1), spacing24)
                composer.W(-1143779743)
                val progressColor = Y0.p_2.g(Jc.a_2.b, Jc.a_2.c, composer)
                composer.p(false)
                o0_2.b(progressModifier, progressColor, 2f, 0L, 0, composer, 390, 24)
                composer.p(false)
            } else {
                composer.W(-1950944601)
                // Only an A0_2 selection marks a PC. Any other selection leaves selectedPc null
                // and keeps pcs in its original order.
                val pcSelection: A0_2? = if (selection is A0_2) selection else null
                val selectedPc: UploadPc? = if (pcSelection != null) pcSelection.a else null
                // The selected PC is listed first
                val orderedPcs: List<*>
                if (selectedPc == null) {
                    orderedPcs = pcs
                } else {
                    // remove drops the first element equal to selectedPc, and add puts selectedPc
                    // at index 0, so [A, B, C] with C selected becomes [C, A, B]. A selected PC
                    // missing from the list is still inserted, turning [A, B] into [C, A, B].
                    val reordered = jf.m_2.R0(pcs)
                    reordered.remove(selectedPc)
                    reordered.add(0, selectedPc)
                    orderedPcs = jf.m_2.P0(reordered)
                }
                for (pc in jf.m_2.G0(orderedPcs, 2) as List<UploadPc>) {
                    // PCs match by key, so a different instance carrying the same key still shows
                    // as selected.
                    val isSelected = (if (selectedPc != null) selectedPc.key else null) == pc.key
                    composer.W(-976242470)
                    // (dirty and 0x1c00) == 2048 holds when onSelect's flag reports a change. The
                    // remembered click is therefore rebuilt for a changed pc or a changed
                    // onSelect, and reused otherwise.
                    val invalid = composer.f(pc) or ((dirty and 0x1c00) == 2048)
                    var rememberedClick: Any? = composer.K()
                    if (invalid || rememberedClick === empty) {
                        rememberedClick = Bb.j_2(2, pc, onSelect)
                        composer.h0(rememberedClick)
                    }
                    val onClick = rememberedClick as k
                    composer.p(false)
                    UploadPcItem(pc, isSelected, onClick, composer, 0)
                }
                composer.p(false)
            }
            composer.p(true)
            // Same empty-list condition as the message above; the connect button sits between two
            // 8-unit spacers.
            if (pcs != null && pcs.isEmpty()) {
                val spacing8 = 8f
                l0.c_2.b(composer, c_2.c(companion, spacing8))
                val buttons = Ic.i_2.a
                val contentPadding = Ic.c_2(0f, spacing8, 0f, spacing8, 53)
                val buttonModifier: Modifier = androidx.compose.foundation.layout.a_2.m(c_2.b(companion, 1f), spacing16, 0f, 2)
                composer.W(-792278210)
                // 0x380000 isolates onConnectPc's flag pair; a value of 1048576 means it changed,
                // so the click wrapping it is rebuilt.
                val invalid = (0x380000 and dirty) == 1048576
                var rememberedClick: Any? = composer.K()
                if (invalid || rememberedClick === empty) {
                    rememberedClick = E_2(6, onConnectPc)
                    composer.h0(rememberedClick)
                }
                val onClick = rememberedClick as wf.a_2
                composer.p(false)
                buttons.c(buttonModifier, onClick, null, contentPadding, false, null, null, Db.l.b, composer, 12582918, 116)
                l0.c_2.b(composer, c_2.c(companion, spacing8))
            }
            composer.p(false)
        } else {
            composer.W(1210130503)
            val rowModifier: Modifier = androidx.compose.foundation.layout.a_2.l(companion, 14f, 12f)
            val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
            val rowPolicy: MeasurePolicy = l0.Z.a(l0.i_2.a, centerVertically, composer, 48)
            val rowKeyHash = java.lang.Long.hashCode(composer.T)
            val rowLocalMap: n0_2 = composer.l()
            val rowMaterialized: Modifier = R0.a_2.c(composer, rowModifier)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            w_2.B(composer, rowPolicy, setMeasurePolicy)
            w_2.B(composer, rowLocalMap, setLocalMap)
            if (composer.S || composer.K() != rowKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            w_2.B(composer, rowMaterialized, setModifier)
            val pluginIcon: androidx.compose.ui.graphics.vector.ImageVector = rb.e_2.i()
            composer.W(659870948)
            val iconTint = Y0.p_2.g(Jc.a_2.x, Jc.a_2.l, composer)
            composer.p(false)
            W_2.b(pluginIcon, "", c_2.h(companion, spacing24), iconTint, composer, 432, 0)
            val message = N4.a_2.n(2132018211, composer)
            val bodyStyle: TextStyle = Jc.g_2.l_2
            composer.W(-692534535)
            val messageColor = Y0.p_2.g(Jc.a_2.w, Jc.a_2.m, composer)
            composer.p(false)
            l1_2.b(message, androidx.compose.foundation.layout.a_2.o(c_2.b(companion, 1f), 8f, 0f, 0f, 0f, 14), messageColor, 0L,
                    null, 0L, null, M1.k(5), 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65016)
            composer.p(true)
            composer.p(false)
        }
        composer.p(true)
        SectionHeader(2131231466, N4.a_2.n(2132018756, composer), M0.d_2.e(-1780839848, Db.u_2(onPhoneSectionAction, 0), composer), composer, 384)
        val targetListModifier: Modifier = c_2.o(c_2.b(companion, 1f))
        val targetListPolicy: MeasurePolicy = l0.t.a(l0.i_2.g(0f), centerHorizontally, composer, 6)
        val targetListKeyHash = java.lang.Long.hashCode(composer.T)
        val targetListLocalMap: n0_2 = composer.l()
        val targetListMaterialized: Modifier = R0.a_2.c(composer, targetListModifier)
        val targetNodeFactory: Function0<*> = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(targetNodeFactory)
        } else {
            composer.k0()
        }
        w_2.B(composer, targetListPolicy, q1.i_2.f)
        w_2.B(composer, targetListLocalMap, q1.i_2.e)
        val setTargetKeyHash: Function2<*, *, Unit> = q1.i_2.i
        if (composer.S || composer.K() != targetListKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(targetListKeyHash, composer, targetListKeyHash, setTargetKeyHash)
        }
        w_2.B(composer, targetListMaterialized, q1.i_2.c)
        // Only a z0 selection marks a target; with an A0_2 selection, every target shows
        // unselected.
        val targetSelection: z0? = if (selection is z0) selection else null
        val selectedTarget: zc.a_2? = if (targetSelection != null) targetSelection.a else null
        composer.W(-792166027)
        // The selected target is listed first
        val orderedTargets: List<*>
        if (selectedTarget == null) {
            orderedTargets = targets
        } else {
            val reordered = jf.m_2.R0(targets)
            reordered.remove(selectedTarget)
            reordered.add(0, selectedTarget)
            orderedTargets = jf.m_2.P0(reordered)
        }
        for (target in jf.m_2.G0(orderedTargets, 3) as List<zc.a_2>) {
            // Targets compare with ==, which is equals, while PCs compare by key.
            val isSelected = selectedTarget == target
            composer.W(-201328546)
            val invalid = (dirty and 0x1c00) == 2048
            var rememberedClick: Any? = composer.K()
            if (invalid || rememberedClick === empty) {
                // This click is built from onSelect alone, without the target, and only onSelect's
                // flag invalidates it.
                rememberedClick = Db.b_2(onSelect, 1)
                composer.h0(rememberedClick)
            }
            val onClick = rememberedClick as k
            composer.p(false)
            ShareTargetItem(target, isSelected, onClick, composer, 0)
        }
        composer.p(false)
        composer.p(true)
        composer.p(true)
    }
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = K_2(pcs, targets, selection, onSelect, onPhoneSectionAction, onPcSectionAction, onConnectPc, changed)
    }
}

/**
 * Draws a full-width row with a background from Jc.a_2.m and Jc.a_2.w, a 20-unit icon from iconRes
 * that uses title as its content description, and the title in weight F1.t.h. It then invokes
 * content inside the same row. The icon and title take the Jc.a_2.x and Jc.a_2.l pair that
 * getPrimaryTextColor uses; the icon's color first passes through Y0.m_2 with 5.
 */
fun SectionHeader(iconRes: Int, title: String, content: androidx.compose.runtime.internal.ComposableLambda, composer: p_2, changed: Int) {
    composer.Y(912208622)
    // Only iconRes (4/2) and title (32/16) add flags and content adds none. With changed = 0, bit
    // 7 is never set, so the 0x93 test against 146 fails and the body always runs.
    val dirty = changed or (if (composer.d(iconRes)) 4 else 2) or (if (composer.f(title)) 32 else 16)
    if ((dirty and 0x93) == 146 && composer.z()) {
        composer.Q()
    } else {
        val companion = Modifier
        val fullWidth: Modifier = c_2.b(companion, 1f)
        composer.W(-949771059)
        val background = Y0.p_2.g(Jc.a_2.m, Jc.a_2.w, composer)
        composer.p(false)
        val rowModifier: Modifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.a_2.b(fullWidth, background, Y0.p_2.a), 16f,
                0f, 0f, 0f, 14)
        val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
        val rowPolicy: MeasurePolicy = l0.Z.a(l0.i_2.a, centerVertically, composer, 54)
        val compositeKeyHash = java.lang.Long.hashCode(composer.T)
        val localMap: n0_2 = composer.l()
        val materialized: Modifier = R0.a_2.c(composer, rowModifier)
        val nodeFactory: Function0<*> = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        w_2.B(composer, rowPolicy, q1.i_2.f)
        w_2.B(composer, localMap, q1.i_2.e)
        val setCompositeKeyHash: Function2<*, *, Unit> = q1.i_2.i
        if (composer.S || composer.K() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w_2.B(composer, materialized, q1.i_2.c)
        // (dirty shl 3) and 0x70 moves iconRes's flag from 4 or 2 up to 32 or 16 for Qa.j_2.s; for
        // example, 4 shl 3 = 32.
        val icon: androidx.compose.ui.graphics.vector.ImageVector = Qa.j_2.s(iconRes, ((dirty shl 3) and 0x70) or 6, composer)
        composer.W(-1554258791)
        val contentLight = Jc.a_2.x
        val contentDark = Jc.a_2.l
        val iconColor = Y0.p_2.g(contentLight, contentDark, composer)
        composer.p(false)
        val iconTint = Y0.m_2(iconColor, 5)
        L7.a_2.b(icon, title, c_2.h(companion, 20f), iconTint, composer, (dirty and 0x70) or 0x180, 56)
        val titleStyle: TextStyle = Jc.c_2.b
        composer.W(-1554258791)
        val titleColor = Y0.p_2.g(contentLight, contentDark, composer)
        composer.p(false)
        val titleWeight: F1.t = F1.t.h
        // ((dirty shr 3) and 0xe) moves title's flag from 32 or 16 down to 4 or 2 for the text
        // call.
        l1_2.b(title,
                androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.a_2.o(c_2.p(companion, null, 3),
                8f, 0f, 0f, 0f, 14), 0f, 12f, 1), titleColor, 0L, titleWeight, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer, ((dirty shr 3) and 0xe) or 0x30030, 0, 65496)
        content.invoke(c0_2.a, composer, 54)
        composer.p(true)
    }
    val scope: t0_2? = composer.r()
    if (scope != null) {
        scope.d = Ab.m_2(iconRes, title, content, changed)
    }
}

// KakaoTalk's memo chat only accepts inline text, so a shared text file is read into the TEXT extra
@Throws(FileNotFoundException::class)
fun inlineTextStream(activity: androidx.appcompat.app.AppCompatActivity, intent: Intent, resolveInfo: ResolveInfo) {
    // All three conditions must hold. An intent that already carries TEXT, has another type or
    // targets another activity is left unchanged.
    if (intent.type == "text/plain" && !intent.hasExtra("android.intent.extra.TEXT")
            && resolveInfo.activityInfo.name == "com.kakao.talk.activity.MemoChatConnectActivity") {
        // A missing STREAM extra or a null stream also leaves the intent unchanged.
        val uri = Ai.l.n(intent, "android.intent.extra.STREAM", Uri::class.java) as Uri?
        if (uri != null) {
            // When the content cannot be opened, openInputStream throws FileNotFoundException. It
            // propagates to the caller, where startShare turns it into its own toast message.
            val stream: InputStream? = activity.contentResolver.openInputStream(uri)
            if (stream != null) {
                // use closes the stream even if reading throws. STREAM is removed only after TEXT
                // has been put, so a failed read keeps the original extra.
                stream.use {
                    intent.putExtra("android.intent.extra.TEXT",
                            String(androidx.datastore.preferences.protobuf.o0_2.n(it), Ng.a_2.a))
                }
                intent.removeExtra("android.intent.extra.STREAM")
            }
        }
    }
}

/**
 * Ma.k.f() takes nothing from the arguments, so whenever it returns true, every target counts
 * regardless of shareType or package.
 */
fun isTextShareTarget(resolveInfo: ResolveInfo, shareType: Ec.t): Boolean {
    return shareType == Ec.t.TXT || shareType == Ec.t.PLAIN_TEXT
            || resolveInfo.activityInfo.packageName == "com.whatsapp" || Ma.k.f()
}

/**
 * Scans the class's declared annotations and lets a visitor chosen per annotation fill the fields
 * of one eg.e_2 object. It then builds an A9.a_2 header from those fields and wraps it with the
 * class in Qf.b_2. It returns null when no kind or no field a was collected, or when a header of
 * kind CLASS, FILE_FACADE or MULTIFILE_CLASS_PART that passes the version check has no d.
 */
fun readKotlinMetadata(klass: Class<*>): Qf.b_2? {
    val visitor = eg.e_2()
    visitor.a = null
    visitor.b = null
    visitor.c = 0
    visitor.d = null
    visitor.e = null
    visitor.f = null
    visitor.g = null
    visitor.h = null
    for (annotation in klass.declaredAnnotations) {
        val annotationClass: Class<*> = Ai.i_2.p(Ai.i_2.n(annotation))
        val classId: kg.b_2 = Rf.c_2.a(annotationClass)
        val fqName: kg.c_2 = classId.a()
        val argumentVisitor: dg.l?
        if (fqName == x_2.a) {
            argumentVisitor = eg.c_2(visitor, 0)
        } else if (fqName == x_2.o) {
            argumentVisitor = com.google.gson.internal.f_2(visitor, 3)
        } else if (!eg.e_2.i && visitor.g == null) {
            val kind = eg.e_2.n.get(classId) as eg.a_2?
            if (kind != null) {
                visitor.g = kind
                argumentVisitor = com.valnotix.livedewarp.system.migration.p_2(visitor)
            } else {
                argumentVisitor = null
            }
        } else {
            argumentVisitor = null
        }
        if (argumentVisitor != null) {
            Z6.e_2.k(argumentVisitor, annotation, annotationClass)
        }
    }
    val currentVersion: jg.f_2 = jg.f_2.g
    val header: A9.a_2? = run {
        if (visitor.g != null && visitor.a != null) {
            // Bit 8 of visitor.c becomes the second argument of the version.
            val version = jg.f_2(visitor.a, (visitor.c and 8) != 0)
            // When the check against jg.f_2.g fails, d moves to f and is cleared, and the header
            // is still built. The null result for a missing d applies only to versions that pass.
            if (!version.b(currentVersion)) {
                visitor.f = visitor.d
                visitor.d = null
            } else {
                val kind = visitor.g
                if ((kind == eg.a_2.CLASS || kind == eg.a_2.FILE_FACADE || kind == eg.a_2.MULTIFILE_CLASS_PART)
                        && visitor.d == null) {
                    return@run null
                }
            }
            val strings = visitor.h
            if (strings != null) {
                jg.a_2.a(strings)
            }
            A9.a_2(visitor.g, version, visitor.d, visitor.f, visitor.e, visitor.b, visitor.c)
        } else {
            null
        }
    }
    if (header == null) {
        return null
    }
    return Qf.b_2(klass, header)
}

/**
 * Uses the same color pair and group key as the plugin icon tint in ShareSheetContent.
 */
fun getPrimaryTextColor(composer: p_2): Long {
    composer.W(659870948)
    val color = Y0.p_2.g(Jc.a_2.x, Jc.a_2.l, composer)
    composer.p(false)
    return color
}

/**
 * Secondary and tertiary use the same two colors in swapped order: s then r here, r then s in
 * getTertiaryTextColor.
 */
fun getSecondaryTextColor(composer: p_2): Long {
    composer.W(-178060668)
    val color = Y0.p_2.g(Jc.a_2.s, Jc.a_2.r, composer)
    composer.p(false)
    return color
}

fun getTertiaryTextColor(composer: p_2): Long {
    composer.W(-1015992284)
    val color = Y0.p_2.g(Jc.a_2.r, Jc.a_2.s, composer)
    composer.p(false)
    return color
}

/**
 * Returns the entries of list whose package and activity name, as a ComponentName, appear among
 * the saved strings for shareType's key after mapping through Nb.l(3). The result keeps list's
 * order rather than the saved order. A null set, as after a failed read, gives an empty list and
 * so no matches.
 */
fun filterRecentShareTargets(list: ArrayList<ResolveInfo>, shareType: Ec.t): ArrayList<ResolveInfo> {
    // The key depends on shareType.ordinal, so reordering the Ec.t constants changes which stored
    // set is read. Ordinals above 6 fall to the else key.
    val key: String = when (shareType.ordinal) {
        0 -> "KEY_RECENT_SHARE_OPTIONS_TEXT"
        1 -> "KEY_RECENT_SHARE_OPTIONS_IMAGE"
        2 -> "KEY_RECENT_SHARE_OPTIONS_MULTIPLE_IMAGE"
        3 -> "KEY_RECENT_SHARE_OPTIONS_PDF"
        4 -> "KEY_RECENT_SHARE_OPTIONS_TXT"
        5 -> "KEY_RECENT_SHARE_OPTIONS_DOCX"
        6 -> "KEY_RECENT_SHARE_OPTIONS_ZIP"
        else -> ""
    }
    var savedComponents: Collection<String>? = null
    try {
        savedComponents = ck.c_2.f().getStringSet(key, LinkedHashSet<String>())
    } catch (exception: Exception) {
        // Unreadable preferences count as no recent targets
    }
    val recentComponents: List<*> = if (savedComponents != null) savedComponents.stream().map(Nb.l(3)).collect(Collectors.toList()) as List<*>
            else ArrayList<Any>()
    val recentTargets = ArrayList<ResolveInfo>()
    for (info in list) {
        val activityInfo = info.activityInfo
        // Each entry of list is tested on its own, so duplicates in list stay duplicated in the
        // result.
        if (recentComponents.contains(ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name))) {
            recentTargets.add(info)
        }
    }
    return recentTargets
}

/**
 * Queries activities for shareIntent with flags 0 and drops one fixed package. It also drops any
 * package in the exclusion list that wb.w_2.a holds for shareType, or in jf.w_2.a when there is
 * none. When N4.a_2.l(context) is true, it builds the entries whose package is in wb.w_2.b.
 */
fun queryShareTargets(context: Context, shareIntent: Intent, shareType: Ec.t): ArrayList<ResolveInfo> {
    val resolved: List<ResolveInfo> = context.packageManager.queryIntentActivities(shareIntent, 0)
    val targets = ArrayList<ResolveInfo>()
    outer@ for (info in resolved) {
        val packageName = info.activityInfo.packageName
        if (packageName != "com.valnotix.scanner") {
            val excludedPackages = wb.w_2.a.getOrDefault(shareType, jf.w_2.a) as Iterable<String>
            // An empty Collection skips the loop; any other Iterable is walked, and a match
            // continues the outer loop, so that entry is never added.
            if (excludedPackages !is Collection<*> || !excludedPackages.isEmpty()) {
                for (excluded in excludedPackages) {
                    if (packageName == excluded) {
                        continue@outer
                    }
                }
            }
            targets.add(info)
        }
    }
    if (N4.a_2.l(context)) {
        // Preferred packages are moved to the front
        val preferred = ArrayList<ResolveInfo>()
        // preferred is filled by walking targets, so its entries keep the order the query
        // returned.
        for (info in targets) {
            if (jf.k.v(wb.w_2.b, info.activityInfo.packageName)) {
                preferred.add(info)
            }
        }
        return jf.m_2.u0(preferred, jf.m_2.r0(targets, jf.m_2.U0(preferred)) as Iterable<*>) as ArrayList<ResolveInfo>
    }
    return targets
}

/**
 * Accepts a node only if node.p() is empty and the node is either empty or one of Z8.j_2, Z8.v_2
 * or Z8.i_2. Any other node type fails even when p() is empty.
 */
fun isValidPriority(node: s_2): Boolean {
    return node.p().isEmpty()
            && (node.isEmpty() || node is Z8.j_2 || node is Z8.v_2 || node is Z8.i_2)
}

/**
 * Creates and compiles a shader of the given type and returns its handle. A handle of 0 means
 * creation failed. When the compile status is not 1, the info log is read, the shader is deleted,
 * and the log becomes the exception message, so a failed handle is never returned.
 */
fun compileShader(type: Int, source: String): Int {
    val shader = GLES20.glCreateShader(type)
    if (shader == 0) {
        throw RuntimeException("Could not create a shader")
    }
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    val status = IntArray(1)
    GLES20.glGetShaderiv(shader, 35713, status, 0)
    if (status[0] != 1) {
        val infoLog = GLES20.glGetShaderInfoLog(shader)
        GLES20.glDeleteShader(shader)
        throw RuntimeException(infoLog)
    }
    return shader
}

/**
 * Builds a node from value with Zj.a_2.a, using Z8.k.e as its priority, turns a Z8.p_2 result into
 * a Z8.j_2, and then validates it. For example, if value 5L yields a Z8.p_2, it becomes a Z8.j_2
 * holding 5.0, a type that isValidPriority accepts.
 */
fun parsePriority(path: R8.g_2?, value: Any?): s_2 {
    val emptyNode: Z8.k = Z8.k.e
    var priority: s_2 = Zj.a_2.a(value, emptyNode)
    // Long priorities are stored as doubles
    if (priority is Z8.p_2) {
        priority = Z8.j_2(priority.c.toDouble(), emptyNode)
    }
    if (!isValidPriority(priority)) {
        // The message starts with "Path '<path>'" when a path is given, and with "Node" otherwise.
        throw DatabaseException(com.google.android.gms.internal.mlkit_vision_barcode.b_2.o(StringBuilder(),
                if (path != null) "Path '$path'" else "Node",
                " contains invalid priority: Must be a string, double, ServerValue, or null"))
    }
    return priority
}

/**
 * inlineTextStream must run before text is added, because it acts only on an intent without a TEXT
 * extra. A non-empty text afterwards replaces any file content it inlined. Returns true once
 * launched. Any exception, including FileNotFoundException from opening the stream, is recorded
 * with Crashlytics and shown in a toast whose message depends on the exception type, and the call
 * returns false.
 */
fun startShare(activity: androidx.appcompat.app.AppCompatActivity, intent: Intent, resolveInfo: ResolveInfo, text: String, onResult: wf.a_2): Boolean {
    try {
        inlineTextStream(activity, intent, resolveInfo)
        val activityInfo = resolveInfo.activityInfo
        intent.component = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
        intent.addFlags(524289)
        // An empty text keeps whatever TEXT the intent already holds, including text inlined from
        // a file.
        if (text.length > 0) {
            intent.putExtra("android.intent.extra.TEXT", text)
        }
        val onShareResult = Ma.A_2(7, onResult)
        val onShareCancel = E_2(17, onResult)
        activity.activityResultRegistry.d("share", wb.b_2(intent, onShareResult, onShareCancel), D_2(1)).a(hf.x_2.a)
        return true
    } catch (exception: Exception) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception)
        Toast.makeText(activity, if (exception is FileNotFoundException) 2132018876 else 2132018873, 0).show()
        return false
    }
}

/**
 * Bit 1 of defaults replaces width, and bit 2 replaces height, with the drawable's intrinsic size.
 * For example, defaults = 3 ignores both size arguments, while defaults = 0 uses them as given.
 */
fun drawableToBitmap(drawable: Drawable, width: Int, height: Int, defaults: Int): Bitmap {
    var targetWidth = width
    var targetHeight = height
    if ((defaults and 1) != 0) {
        targetWidth = drawable.intrinsicWidth
    }
    if ((defaults and 2) != 0) {
        targetHeight = drawable.intrinsicHeight
    }
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        // A bitmap already at the target size comes back as the drawable's own Bitmap instance, so
        // recycling the result also affects the drawable. Other sizes get a filtered scaled
        // bitmap.
        if (targetWidth == drawable.bitmap.width && targetHeight == drawable.bitmap.height) {
            return drawable.bitmap
        }
        return Bitmap.createScaledBitmap(drawable.bitmap, targetWidth, targetHeight, true)
    }
    val bounds: Rect = drawable.bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom
    // A drawable without an intrinsic size reports -1, and createBitmap rejects non-positive
    // sizes, so the default bits only suit drawables that have an intrinsic size.
    val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    // The original bounds were saved first and are restored after drawing, so the drawable keeps
    // its layout wherever else it is shown.
    drawable.setBounds(0, 0, targetWidth, targetHeight)
    drawable.draw(Canvas(bitmap))
    drawable.setBounds(left, top, right, bottom)
    return bitmap
}
