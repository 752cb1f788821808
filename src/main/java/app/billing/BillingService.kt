/*
 * Holds an abstract four-member contract plus a companion of static helpers that share no state
 * except a crash latch in CrashTracker keyed on BillingService's class. The reflection helpers
 * check that latch first, and once any of them records an unexpected Throwable, all four return
 * null from then on. PinInputLayout is a Compose-style function that resolves a PinViewModel
 * through findViewCompatViewModel, collects its flows, builds nested layout nodes and calls
 * ToggleRow for the optional biometric switch. computePolygonArea closes its outline with
 * toSequence before summing. The remaining helpers tint and configure TextInputLayout icons, map
 * integers to ImageView scale types, validate listener holders and list camera stream
 * combinations.
 */
package app.billing

import app.actions.HandlerAction
import app.bookshelf.PinViewModel
import app.camera.StreamCombination
import app.camera.StreamFormat
import app.camera.StreamSize
import app.camera.StreamSpec
import app.content.ContentProviderLambda
import app.coroutines.ComposeProvidedValue
import app.coroutines.ComposeRuntime
import app.coroutines.Composer
import app.coroutines.ComposerDefaults
import app.crash.CrashTracker
import app.effects.ShakeModifierFactory
import app.graphics.ThemeColors
import app.graphics.UiColor
import app.holder.TaggedHolder
import app.keypad.NumberKeypad
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnModifiers
import app.layout.ColumnPolicies
import app.layout.RowPolicies
import app.material.ContentColorLocals
import app.material.TextStyleLocals
import app.node.NodeProperties
import app.pindots.PinDots
import app.pinlayout.PinInputHandler
import app.pinlayout.PinInputLayoutRestarter
import app.pinlayout.ToggleRowRestarter
import app.providers.ViewModelProviders
import app.readonly.ViewCompatStore
import app.shadow.ShadowModifiers
import app.shape.RoundedShapes
import app.state.FlowStates
import app.style.Colors
import app.style.HeaderTextStyles
import app.style.TextStyles
import app.text.TextAppearance
import app.text.ViewModelAction
import app.textstyle.TextAlignment
import app.textui.TextComposables
import app.toggle.ToggleSwitch
import app.ui.EmptyModifier
import app.ui.ModifierFactories
import app.ui.UiAlignments
import app.ui.UiModifier
import app.viewmodel.ViewModelOwners

import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.PorterDuff
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer

import kotlin.reflect.KClass

/**
 * Subclasses supply the four abstract members; the companion helpers never call them and work
 * without an instance.
 */
abstract class BillingService {

    abstract fun available(): Int

    @Throws(IOException::class)
    abstract fun createRequest(): TaggedHolder

    abstract fun begin(index: Int): Int

    abstract fun set(address: Int): ByteBuffer
    companion object {
        @JvmStatic
        fun findClass(name: String): Class<*>? {
            // Once CrashTracker has marked this class as crashed, the lookup short-circuits to
            // null without touching reflection, so a single earlier failure disables every helper
            // sharing the latch.
            if (CrashTracker.isCrashed(BillingService::class.java)) return null
            try {
                return Class.forName(name)
            } catch (_: ClassNotFoundException) {
                // A missing class is an expected outcome: it returns null without setting the
                // crash latch, unlike the generic Throwable branch below.
                return null
            } catch (t: Throwable) {
                CrashTracker.markCrashed(BillingService::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun findDeclaredMethod(
            cls: Class<*>,
            name: String,
            vararg params: Class<*>,
        ): Method? {
            // getDeclaredMethod sees every method declared directly on cls, private ones included,
            // but not inherited ones; use findPublicMethod for inherited public members.
            if (CrashTracker.isCrashed(BillingService::class.java)) return null
            try {
                // The inner try turns NoSuchMethodException into null without tripping the latch,
                // while any other Throwable, such as a SecurityException, reaches the outer catch
                // and disables all reflection helpers.
                return try {
                    cls.getDeclaredMethod(name, *params)
                } catch (_: NoSuchMethodException) {
                    null
                }
            } catch (t: Throwable) {
                CrashTracker.markCrashed(BillingService::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun findPublicMethod(
            cls: Class<*>,
            name: String,
            vararg params: Class<*>,
        ): Method? {
            if (CrashTracker.isCrashed(BillingService::class.java)) return null
            try {
                // getMethod searches public methods, inherited ones included, but never finds
                // non-public ones.
                return cls.getMethod(name, *params)
            } catch (_: NoSuchMethodException) {
                return null
            } catch (t: Throwable) {
                CrashTracker.markCrashed(BillingService::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun invokeMethod(
            method: Method,
            requiredType: Class<*>,
            receiver: Any?,
            vararg args: Any?,
        ): Any? {
            // Shares the same crash latch as the lookups, so a method obtained earlier can no
            // longer be invoked after any helper has failed.
            if (CrashTracker.isCrashed(BillingService::class.java)) return null
            try {
                // A null receiver passes through as null, which suits static methods; a receiver
                // of the wrong type makes cast throw ClassCastException, which the outer catch
                // records as a crash.
                val typedReceiver = receiver?.let { requiredType.cast(it) }
                return try {
                    // Exceptions thrown by the target method arrive wrapped in
                    // InvocationTargetException and become a plain null result, so callers cannot
                    // tell a failing call from a method that returned null.
                    method.invoke(typedReceiver, *args)
                } catch (_: IllegalAccessException) {
                    null
                } catch (_: InvocationTargetException) {
                    null
                }
            } catch (t: Throwable) {
                CrashTracker.markCrashed(BillingService::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun TextInputLayout.tintEndIcon(
            iconView: CheckableImageButton,
            iconColorStates: ColorStateList?,
        ) {
            val icon = iconView.getDrawable()
            // Returns without any change when there is no drawable or the color list is null or
            // stateless, so a plain single-color list is never applied here; applyIconTint handles
            // that case.
            if (iconView.getDrawable() == null || iconColorStates == null || !iconColorStates.isStateful()) {
                return
            }

            val tln = this
            // The layout's own drawable state is combined with the icon's, so states such as focus
            // on the text field also select the icon color.
            val cs = tln.getDrawableState()
            val vs = iconView.getDrawableState()
            // copyOf widens the layout's state array and arraycopy appends the icon's states after
            // it. For example, layout states [a, b] and icon states [c] give [a, b, c].
            val combined = java.util.Arrays.copyOf(cs, cs.size + vs.size)
            System.arraycopy(vs, 0, combined, cs.size, vs.size)
            // States matched by no entry of the list fall back to its default color.
            val color = iconColorStates.getColorForState(combined, iconColorStates.getDefaultColor())
            // mutate gives the icon its own drawable state, so the fixed tint does not spread to
            // other users of the same drawable resource.
            val tintedIcon = icon.mutate()
            tintedIcon.setTintList(ColorStateList.valueOf(color))
            iconView.setImageDrawable(tintedIcon)
        }

        @JvmStatic
        fun updateClickableState(
            iconView: CheckableImageButton,
            iconLongClickListener: View.OnLongClickListener?,
        ) {
            val viewCache = ViewCompatStore.cache
            // A view counts as interactive if it has either a click or a long-click listener, but
            // only a click listener makes it clickable and pressable.
            val hasOnClickListeners = iconView.hasOnClickListeners()
            val longClickable = iconLongClickListener != null
            val isClickable = hasOnClickListeners || longClickable
            // Focusability follows either listener, so an icon with only a long-click action can
            // still be reached by keyboard.
            iconView.isFocusable = isClickable
            iconView.isClickable = hasOnClickListeners
            iconView.setPressable(hasOnClickListeners)
            iconView.isLongClickable = longClickable
            // These are the View importantForAccessibility values: 1 keeps the icon for
            // accessibility services when it is interactive, and 2 hides a purely decorative icon.
            iconView.setImportantForAccessibility(
                if (!isClickable) 2 else 1
            )
        }

        @JvmStatic
        fun TextInputLayout.applyIconTint(
            iconView: CheckableImageButton,
            iconColorStates: ColorStateList?,
            iconModeOverride: PorterDuff.Mode?,
        ) {
            val icon = iconView.getDrawable()
            if (icon == null) {
                return
            }

            // The drawable is mutated before any tinting, for the same reason as in tintEndIcon.
            val tintedIcon = icon.mutate()
            // A stateful list is reduced to the single color for the current combined layout and
            // icon state, taken as a snapshot; it must be called again when those states change.
            if (iconColorStates != null && iconColorStates.isStateful()) {
                val tln = this
                val cs = tln.getDrawableState()
                val vs = iconView.getDrawableState()
                val combined = java.util.Arrays.copyOf(cs, cs.size + vs.size)
                System.arraycopy(vs, 0, combined, cs.size, vs.size)
                tintedIcon.setTintList(
                    ColorStateList.valueOf(
                        iconColorStates.getColorForState(
                            combined,
                            iconColorStates.getDefaultColor()
                        )
                    )
                )
            } else {
                // A stateless or null list is applied as is, so passing null clears any tint on
                // the mutated drawable.
                tintedIcon.setTintList(iconColorStates)
            }

            // A null mode keeps whatever tint mode the drawable already had.
            if (iconModeOverride != null) {
                tintedIcon.setTintMode(iconModeOverride)
            }

            // Resetting the image only when mutate returned a new instance avoids reassigning the
            // same drawable to the view.
            if (iconView.getDrawable() !== tintedIcon) {
                iconView.setImageDrawable(tintedIcon)
            }
        }

        /**
         * Returns the points as a closed sequence: the first point is repeated at the end
         * unless the list already ends with it.
         */
        @JvmStatic
        fun <T> List<T>.toSequence(): Sequence<T> {
            // first() and last() are compared with equals. [A, B, C] yields A, B, C, A; a
            // one-element list [A] yields just A, because its first and last elements are equal.
            if (isEmpty()) {
                return emptySequence()
            }
            if (first() == last()) {
                return asSequence()
            }
            return sequence {
                yieldAll(this@toSequence)
                yield(this@toSequence.first())
            }
        }

        @JvmStatic
        fun <T : ViewModel> findViewCompatViewModel(
            viewModelClass: KClass<T>,
            viewModelStoreOwner: ViewModelStoreOwner,
            extras: CreationExtras,
            local: Composer,
        ): T {
            // Owners that expose a default factory get a provider built from their store, that
            // factory and the given extras; other owners go through ViewModelProviders.create.
            val provider = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider(
                    viewModelStoreOwner.viewModelStore,
                    viewModelStoreOwner.defaultViewModelProviderFactory,
                    extras,
                )
            } else {
                ViewModelProviders.create(viewModelStoreOwner, null, 6)
            }
            // The provider returns the instance already held in the owner's store for this class,
            // creating it only on first request, so repeated compositions share one ViewModel.
            return provider.get(viewModelClass)
        }

        /** Shoelace formula over consecutive points of the closed outline. */
        @JvmStatic
        fun List<PointF>.computePolygonArea(): Float {
            // Points of fewer than three elements give 0: empty and single-point lists produce no
            // pairs, and two points A, B close to A, B, A, whose two terms cancel.
            var area = 0.0f
            for ((start, end) in toSequence().zipWithNext()) {
                val sumX = start.x + end.x
                // Each term is the signed area of the trapezoid between the edge and the y axis.
                // For the unit square (0,0),(1,0),(1,1),(0,1), the only non-zero term is
                // (0-1)*(1+1)/2 = -1.
                area += (start.y - end.y) * sumX / 2
            }
            // The sign depends on the winding direction, so abs makes clockwise and
            // counter-clockwise outlines give the same result, 1 for the square above.
            return Math.abs(area)
        }

        @JvmStatic
        fun ToggleRow(
            modifier: UiModifier,
            label: String,
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            enabled: Boolean,
            local: Composer,
            changed: Int,
        ) {
            // The restart group lets the composer re-run only this function when its inputs
            // change; it must be closed by endRestartGroup below on both the skip and the compose
            // branch.
            local.startRestartGroup(989879178)
            // Changed-flags for each parameter
            var dirty = if (changed and 6 == 0) (if (local.changed(modifier)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) {
                dirty = dirty or if (local.changed(label)) 32 else 16
            }
            if (changed and 0x180 == 0) {
                dirty = dirty or if (local.changed(checked)) 256 else 128
            }
            // OR-ing 0x6000 fills the enabled slot with both bits, so enabled is never compared
            // through the composer and its bit 13 always satisfies the skip test.
            val rowDirty = (if (changed and 0xc00 == 0) dirty or (if (local.changedInstance(onCheckedChange)) 2048 else 1024) else dirty) or 0x6000
            var isEnabled = enabled
            // Mask 0x2493 picks bit 0 plus the low bit of each of the five slots. Equality with
            // 0x2492 means every slot reports unchanged and bit 0 is clear, and only then can the
            // whole row be skipped.
            if (rowDirty and 0x2493 == 9362 && local.skipping) {
                local.skipToGroupEnd()
            } else {
                // The row lays children out from the start edge and centers them vertically; the
                // toggle is emitted before the label, so it comes first.
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, UiAlignments.centerVertically, local, 0)
                val keyHash = local.compositeKeyHash.hashCode()
                val localMap = local.currentCompositionLocalMap()
                val materialized = ModifierFactories.materialize(local, modifier)
                val nodeFactory = NodeProperties.factory
                // Node emission follows a fixed order: a new node is created while inserting,
                // otherwise the existing one is reused, and then its measure policy, locals, key
                // hash and modifier are set.
                local.startReusableNode()
                if (local.inserting) {
                    local.createNode(nodeFactory)
                } else {
                    local.useNode()
                }
                ComposeRuntime.setNodeValue(local, rowPolicy, NodeProperties.setMeasurePolicy)
                ComposeRuntime.setNodeValue(local, localMap, NodeProperties.setLocalMap)
                val setKeyHash = NodeProperties.setKeyHash
                // The key hash is written only on insertion or when the remembered value differs,
                // which avoids redundant node updates on recomposition.
                if (local.inserting || local.rememberedValue() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, local, keyHash, setKeyHash)
                }
                ComposeRuntime.setNodeValue(local, materialized, NodeProperties.setModifier)
                val toggleModifier = VerticalAlignElement()
                // Shifting right by 3 moves each slot down one position, so label's slot at bits
                // 4-6 lands in the text call's first slot through "shifted and 0xe" below.
                val shifted = rowDirty shr 3
                // "rowDirty shr 6 and 0x7e" moves the checked and onCheckedChange slots, bits
                // 7-12, down to the toggle's first two slots, bits 1-6, so the toggle can skip
                // using the row's change checks.
                ToggleSwitch.toggle(checked, onCheckedChange, toggleModifier, true, null, null, local, rowDirty shr 6 and 0x7e or (shifted and 0x1c00), 48)
                val labelStyle = TextStyles.body
                val labelModifier = androidx.compose.foundation.layout.a_2.o(EmptyModifier.instance, 8f, 0.0f, 0.0f, 0.0f, 14)
                    .then(VerticalAlignElement())
                // The replace group wraps the themed color lookup so it keeps its own stable
                // position in the composition.
                local.startReplaceGroup(993665281)
                val labelColor = ThemeColors.themed(Colors.contentColor, Colors.surfaceColor, local)
                local.end(false)
                TextComposables.text(label, labelModifier, labelColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, local, shifted and 0xe, 0, 65528)
                local.end(true)
                isEnabled = true
            }
            // When the group ends with a scope to restart, the restarter stores this call's
            // arguments, so a later invalidation re-runs ToggleRow with the same inputs.
            local.endRestartGroup()?.updateBlock = ToggleRowRestarter(modifier, label, checked, onCheckedChange, isEnabled, changed)
        }

        @JvmStatic
        fun PinInputLayout(
            modifier: UiModifier,
            viewModel: PinViewModel?,
            title: String,
            hint: String?,
            isMini: Boolean,
            message: String,
            handler: PinInputHandler,
            local: Composer,
            changed: Int,
            defaults: Int,
        ) {
            // Same slot scheme as ToggleRow, extended to seven parameters; bit 2 of defaults marks
            // viewModel as omitted and bit 8 marks hint as omitted.
            local.startRestartGroup(-729571120)
            // Changed-flags for each parameter; bits of `defaults` mark parameters left at their default
            val on = if (changed and 6 == 0) changed or (if (local.changed(modifier)) 4 else 2) else changed
            // When viewModel is defaulted, its slot is marked unchanged without asking the
            // composer, because the real value is only resolved inside the defaults group below.
            val viewModelBits: Int
            var currentViewModel: PinViewModel?
            if (defaults and 2 == 0) {
                currentViewModel = viewModel
                viewModelBits = if (local.changed(viewModel)) 32 else 16
            } else {
                currentViewModel = viewModel
                viewModelBits = 16
            }
            val on1 = on or viewModelBits or (if (local.changed(title)) 256 else 128)
            val hintDefault = defaults and 8
            val on2: Int
            var currentHint: String?
            if (hintDefault != 0) {
                // An omitted hint gets both bits (0xc00) in its slot instead of a comparison,
                // since the value used will be the default null.
                on2 = on1 or 0xc00
                currentHint = hint
            } else {
                currentHint = hint
                on2 = on1 or (if (local.changed(hint)) 2048 else 1024)
            }
            var dirty = on2 or (if (local.changed(isMini)) 16384 else 8192) or
                (if (local.changed(message)) 131072 else 65536) or
                (if (local.changed(handler)) 1048576 else 524288)
            // 0x92493 masks bit 0 and the low bit of all seven slots; 599186 is 0x92492, so
            // skipping happens only when every parameter is unchanged and the composer allows
            // skipping.
            if (0x92493 and dirty == 599186 && local.skipping) {
                local.skipToGroupEnd()
            } else {
                // Default values are computed between startDefaults and endDefaults, so the
                // composer can tell whether defaults must be re-evaluated.
                local.startDefaults()
                // With bit 0 of changed set and the defaults still valid, the defaults group is
                // skipped, and the earlier resolved ViewModel is reused rather than looked up
                // again.
                if (changed and 1 != 0 && !local.defaultsInvalid) {
                    local.skipToGroupEnd()
                    if (defaults and 2 != 0) {
                        // Clearing the viewModel slot (0x70) after defaulting stops later remember
                        // checks from treating that slot as a caller-supplied comparison.
                        dirty = dirty and 0x70.inv()
                    }
                } else {
                    if (defaults and 2 != 0) {
                        // A defaulted viewModel requires a ViewModelStoreOwner in the composition;
                        // without one, the function throws IllegalStateException instead of
                        // composing.
                        val owner = ViewModelOwners.current(local)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        // Creation extras come from the owner's defaults when it has a default
                        // factory, otherwise Empty, and must match the factory choice in
                        // findViewCompatViewModel.
                        val extras = if (owner is HasDefaultViewModelProviderFactory) {
                            owner.defaultViewModelCreationExtras
                        } else {
                            CreationExtras.Empty
                        }
                        currentViewModel = findViewCompatViewModel(PinViewModel::class, owner, extras, local)
                        dirty = dirty and 0x70.inv()
                    }
                    // A defaulted hint resolves to null, so no hint text is shown and the
                    // restarter below records null.
                    if (hintDefault != 0) {
                        currentHint = null
                    }
                }
                local.endDefaults()
                // If the caller passes null without setting the viewModel default bit, this
                // non-null assertion throws NullPointerException.
                val pinViewModel = currentViewModel!!
                val shakeTrigger = pinViewModel.events
                // Collected with initial value true, so until the preference flow emits, the
                // biometric toggle shows as on.
                val isSecure = FlowStates.collectAsState(pinViewModel.useBioAuthPref, true, local, 48)
                // The entered text starts as the empty string; only its length is used, to size
                // the PIN dots.
                val rawEntry = FlowStates.collectAsState(pinViewModel.message, "", local, 48)
                val rootModifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f))
                local.startReplaceGroup(-1448580467)
                val surfaceColor = Colors.surfaceColor
                val contentColor = Colors.contentColor
                val backgroundColor = ThemeColors.themed(surfaceColor, contentColor, local)
                local.end(false)
                val backgroundModifier = androidx.compose.foundation.a_2.b(rootModifier, backgroundColor, ThemeColors.rectangleShape)

                // Outer column
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, UiAlignments.start, local, 0)
                val keyHash = local.compositeKeyHash.hashCode()
                val localMap = local.currentCompositionLocalMap()
                val materialized = ModifierFactories.materialize(local, backgroundModifier)
                val nodeFactory = NodeProperties.factory
                local.startReusableNode()
                if (local.inserting) {
                    local.createNode(nodeFactory)
                } else {
                    local.useNode()
                }
                val setMeasurePolicy = NodeProperties.setMeasurePolicy
                ComposeRuntime.setNodeValue(local, columnPolicy, setMeasurePolicy)
                val setLocalMap = NodeProperties.setLocalMap
                ComposeRuntime.setNodeValue(local, localMap, setLocalMap)
                val setKeyHash = NodeProperties.setKeyHash
                // Same conditional key-hash write as in ToggleRow; each nested node below repeats
                // this create-or-reuse and set sequence in the same order.
                if (local.inserting || local.rememberedValue() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, local, keyHash, setKeyHash)
                }
                val setModifier = NodeProperties.setModifier
                ComposeRuntime.setNodeValue(local, materialized, setModifier)

                // Header column with title, hint and PIN dots
                val emptyModifier = EmptyModifier.instance
                val headerModifier = androidx.compose.foundation.layout.c_2.d(
                    ColumnModifiers.wrap(androidx.compose.foundation.layout.c_2.b(emptyModifier, 1.0f)),
                    288f,
                    Float.NaN
                )
                val centerArrangement = Arrangements.center
                val centerHorizontally = UiAlignments.centerHorizontally
                // The header column centers its children both vertically and horizontally; the
                // title, optional hint and dots box are emitted inside it in that order.
                val headerPolicy = ColumnPolicies.columnMeasurePolicy(centerArrangement, centerHorizontally, local, 54)
                val headerKeyHash = local.compositeKeyHash.hashCode()
                val headerLocalMap = local.currentCompositionLocalMap()
                val headerMaterialized = ModifierFactories.materialize(local, headerModifier)
                local.startReusableNode()
                if (local.inserting) {
                    local.createNode(nodeFactory)
                } else {
                    local.useNode()
                }
                ComposeRuntime.setNodeValue(local, headerPolicy, setMeasurePolicy)
                ComposeRuntime.setNodeValue(local, headerLocalMap, setLocalMap)
                if (local.inserting || local.rememberedValue() != headerKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(headerKeyHash, local, headerKeyHash, setKeyHash)
                }
                ComposeRuntime.setNodeValue(local, headerMaterialized, setModifier)
                val titleStyle = HeaderTextStyles.title
                local.startReplaceGroup(993665281)
                val titleColor = ThemeColors.themed(contentColor, surfaceColor, local)
                local.end(false)
                // "dirty shr 6 and 0xe" moves the title slot, bits 7-9, into the text call's first
                // slot.
                TextComposables.text(title, null, titleColor, 0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, local, dirty shr 6 and 0xe, 0, 65018)
                // The hint branch sits in its own replace group, so adding or removing the hint
                // does not shift the groups that follow.
                local.startReplaceGroup(-6183067)
                // The hint renders only when it is non-null and non-empty; an empty string takes
                // the same path as null.
                if (currentHint != null && currentHint.length != 0) {
                    val hintModifier = androidx.compose.foundation.layout.a_2.o(emptyModifier, 0.0f, 8f, 0.0f, 0.0f, 13)
                    val hintStyle = TextStyles.body
                    local.startReplaceGroup(-733989023)
                    val hintColor = ThemeColors.themed(Colors.secondaryContentColor, Colors.secondaryContentColorInverse, local)
                    local.end(false)
                    // "dirty shr 9 and 0xe" moves the hint slot into the first slot, and OR-ing
                    // 0x30 fills the second slot with both bits.
                    TextComposables.text(currentHint, hintModifier, hintColor, 0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, hintStyle, local, dirty shr 9 and 0xe or 0x30, 0, 65016)
                }
                local.end(false)
                val dotsModifier = androidx.compose.foundation.layout.a_2.o(emptyModifier, 0.0f, 12f, 0.0f, 0.0f, 13)
                val topStart = UiAlignments.topStart
                val dotsPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
                val dotsKeyHash = local.compositeKeyHash.hashCode()
                val dotsLocalMap = local.currentCompositionLocalMap()
                val dotsMaterialized = ModifierFactories.materialize(local, dotsModifier)
                local.startReusableNode()
                if (local.inserting) {
                    local.createNode(nodeFactory)
                } else {
                    local.useNode()
                }
                ComposeRuntime.setNodeValue(local, dotsPolicy, setMeasurePolicy)
                ComposeRuntime.setNodeValue(local, dotsLocalMap, setLocalMap)
                if (local.inserting || local.rememberedValue() != dotsKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(dotsKeyHash, local, dotsKeyHash, setKeyHash)
                }
                ComposeRuntime.setNodeValue(local, dotsMaterialized, setModifier)
                val shakeModifier = ModifierFactories.composed(emptyModifier, ShakeModifierFactory(shakeTrigger, 1))
                // The dot count is the current length of the collected message. The shake modifier
                // is built from the ViewModel's events, so each emission there can animate the
                // dots.
                PinDots.indicator(rawEntry.value.length, 384, local, shakeModifier)
                // The two ends close the dots box and then the header column, in reverse order of
                // opening.
                local.end(true)
                local.end(true)

                // Box holding the optional biometric toggle
                val toggleBoxModifier = HorizontalAlignElement(centerHorizontally)
                val toggleBoxPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
                val toggleBoxKeyHash = local.compositeKeyHash.hashCode()
                val toggleBoxLocalMap = local.currentCompositionLocalMap()
                val toggleBoxMaterialized = ModifierFactories.materialize(local, toggleBoxModifier)
                local.startReusableNode()
                if (local.inserting) {
                    local.createNode(nodeFactory)
                } else {
                    local.useNode()
                }
                ComposeRuntime.setNodeValue(local, toggleBoxPolicy, setMeasurePolicy)
                ComposeRuntime.setNodeValue(local, toggleBoxLocalMap, setLocalMap)
                if (local.inserting || local.rememberedValue() != toggleBoxKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(toggleBoxKeyHash, local, toggleBoxKeyHash, setKeyHash)
                }
                ComposeRuntime.setNodeValue(local, toggleBoxMaterialized, setModifier)
                // The biometric toggle branch sits in a replace group, so switching isMini keeps
                // the structure after it stable.
                local.startReplaceGroup(-6157428)
                // Compared by identity below to detect a slot that has never held a remembered
                // value.
                val empty = ComposerDefaults.empty
                if (isMini) {
                    val toggleModifier = androidx.compose.foundation.layout.a_2.o(emptyModifier, 0.0f, 0.0f, 0.0f, 16f, 7)
                    val useBioAuth = isSecure.value
                    local.startReplaceGroup(-6149122)
                    // invalid is 1 when the viewModel slot is flagged as changed, or is uncertain
                    // and the composer reports a different instance; only then is the remembered
                    // callback rebuilt.
                    val invalid = if ((dirty and 0x70 xor 0x30 <= 32 || !local.changedInstance(pinViewModel)) && dirty and 0x30 != 32) 0 else 1
                    var onToggle = local.rememberedValue()
                    // The ViewModelAction is cached in the composition and rebuilt only for a new
                    // ViewModel or an empty slot, so ToggleRow receives the same callback instance
                    // across recompositions and can skip.
                    if (invalid != 0 || onToggle === empty) {
                        onToggle = ViewModelAction(pinViewModel, 17)
                        local.updateRememberedValue(onToggle)
                    }
                    val onCheckedChange = onToggle as (Boolean) -> Unit
                    local.end(false)
                    // The message parameter becomes the row's label. "dirty shr 12 and 0x70" moves
                    // the message slot into ToggleRow's label slot, and 6 fills the modifier slot
                    // with both bits.
                    ToggleRow(toggleModifier, message, useBioAuth, onCheckedChange, false, local, dirty shr 12 and 0x70 or 6)
                }
                local.end(false)
                local.end(true)

                // Keypad, shorter in landscape
                val keypadBaseModifier = androidx.compose.foundation.layout.c_2.c(
                    emptyModifier,
                    if (local.consume(LocalConfiguration).orientation == 2) 140f else 260f
                )
                val cornerSize = 8f
                // Only the two top corners are rounded by 8, with a shadow of elevation 4 cast
                // around the keypad.
                val keypadModifier = ShadowModifiers.shadow(keypadBaseModifier, 4f, RoundedShapes.rounded(cornerSize, cornerSize, 0.0f, 0.0f, 12), 28)
                local.startReplaceGroup(588722799)
                // Bits 0x380000 form the handler slot; only the exact value 1048576, meaning
                // changed, forces a new key callback.
                val handlerChanged = if (dirty and 0x380000 != 1048576) 0 else 1
                var onKey = local.rememberedValue()
                // As with the toggle callback, the HandlerAction is remembered, so the keypad gets
                // the same instance while the handler is unchanged.
                if (handlerChanged != 0 || onKey === empty) {
                    onKey = HandlerAction(handler, 15)
                    local.updateRememberedValue(onKey)
                }
                val onKeyPress = onKey as (String) -> Unit
                local.end(false)
                NumberKeypad.keypad(keypadModifier, onKeyPress, local, 0)
                local.end(true)
            }
            // The restarter captures the resolved ViewModel and hint, not the raw arguments,
            // together with the original changed and defaults bits, so a restart reuses the
            // resolved values.
            local.endRestartGroup()?.updateBlock = PinInputLayoutRestarter(modifier, currentViewModel, title, currentHint, isMini, message, handler, changed, defaults)
        }

        @JvmStatic
        fun ProvideContentColor(
            color: Long,
            textStyle: TextAppearance,
            content: (Composer, Int) -> Unit,
            local: Composer,
            changed: Int,
        ) {
            local.startRestartGroup(-716124955)
            // Three slots cover color, textStyle and content; content is checked by instance, as
            // lambdas are compared by identity.
            var dirty = if (changed and 6 == 0) (if (local.changed(color)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) {
                dirty = dirty or if (local.changed(textStyle)) 32 else 16
            }
            if (changed and 0x180 == 0) {
                dirty = dirty or if (local.changedInstance(content)) 256 else 128
            }
            // 0x93 masks bit 0 and the low bit of the three slots; 146 is 0x92, meaning all three
            // are unchanged.
            if (dirty and 0x93 == 146 && local.skipping) {
                local.skipToGroupEnd()
            } else {
                val localTextStyle = TextStyleLocals.localTextStyle
                // The given style is merged over the text style already provided above this point,
                // so fields it leaves unset keep the inherited values.
                val mergedStyle = local.consume(localTextStyle).merge(textStyle)
                val providedValues = arrayOf<ComposeProvidedValue>(
                    ContentColorLocals.localContentColor.provides(UiColor(color)),
                    localTextStyle.provides(mergedStyle)
                )
                // content runs with both the content color and the merged text style in scope;
                // "dirty shr 3 and 0x70" moves the content slot down for the callee.
                ComposeRuntime.provideLocals(providedValues, content, local, dirty shr 3 and 0x70 or 8)
            }
            local.endRestartGroup()?.updateBlock = ContentProviderLambda(color, textStyle, content, changed, 0)
        }

        @JvmStatic
        fun setScaleType(localImageView: Int): ImageView.ScaleType {
            // The integer is a plain index. Value 4 and any value outside 0-6 fall to CENTER, so
            // for example 7 and -1 both give CENTER.
            return when (localImageView) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun <L> createListenerHolder(looper: Looper?, listener: L?, listenerType: String?): com.google.android.gms.common.api.internal.o_2<L> {
            // Each check throws NullPointerException with its message, so the holder is built only
            // when all three arguments are non-null.
            Preconditions.checkNotNull(listener, "Listener must not be null")
            Preconditions.checkNotNull(looper, "Looper must not be null")
            Preconditions.checkNotNull(listenerType, "Listener type must not be null")
            return com.google.android.gms.common.api.internal.o_2<L>(
                looper, listener, listenerType
            )
        }

        @JvmStatic
        fun <L> failListenerHolder(listenerType: String?): com.google.android.gms.common.api.internal.m_2<L> {
            // The check always receives null, so this function always throws NullPointerException
            // with that message and never returns a holder.
            Preconditions.checkNotNull(null as Any?, "Listener must not be null")
            throw NullPointerException()
        }

        @JvmStatic
        fun buildImageSpecs(c1Size: StreamSize, c2YuvSize: StreamSize): ArrayList<StreamCombination> {
            // Two combinations are returned in a fixed order. Both pair PRIV at c1Size with a
            // still-image stream at c2YuvSize: JPEG in the first and JPEG_R in the second.
            val imageSpecs = ArrayList<StreamCombination>()
            val privFormat = StreamFormat.PRIV
            imageSpecs.add(
                StreamCombination(
                    arrayOf(
                        StreamSpec.create(privFormat, c1Size),
                        StreamSpec.create(StreamFormat.JPEG, c2YuvSize)
                    )
                )
            )
            imageSpecs.add(
                StreamCombination(
                    arrayOf(
                        StreamSpec.create(privFormat, c1Size),
                        StreamSpec.create(StreamFormat.JPEG_R, c2YuvSize)
                    )
                )
            )
            return imageSpecs
        }
    }
}
