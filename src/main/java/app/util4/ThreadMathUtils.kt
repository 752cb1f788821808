/*
 * Supplies the context-menu composables, a drop-target hit test, a thread pool factory, clamp
 * helpers, an XMLBeans type-loader cache and a verify check. contextMenuArea emits a box node,
 * composes the content into it and then calls contextMenu, remapping its own changed-flag bits
 * into the parameter positions that contextMenu reads. contextMenu shows a popup only while the
 * state's status is open, and registers a restart lambda for both the closed and the open case.
 * verify formats its message with ComposeUiUtils.lenientFormat. The four abstract members are left
 * to subclasses; nothing in this file calls them.
 */
package app.util4

import com.google.common.base.VerifyException
import composablelambda.ComposableLambda
import contextmenu.ContextMenuAreaRestartLambda
import contextmenu.ContextMenuKeys
import contextmenu.ContextMenuPopups
import contextmenu.ContextMenuPositionProvider
import contextmenu.ContextMenuState
import contextmenu.ContextMenuStatus
import contextmenu.ContextMenuStatusOpen
import draganddrop.DropTargetNode
import foundation.MenuBuilder
import gestures.GestureBlock
import layout.BoxPolicies
import mathutils.Rounding
import org.apache.xmlbeans.SchemaTypeLoader
import pointer.PointerInputs
import popup.ContextMenuRestartLambda
import popupwindow.ContextMenuClosedRestartLambda
import runtime.Composables
import app.coroutines.Composer
import runtime.ComposerDefaults
import support.PoolThreadFactory
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer
import uinode.NodeCoordinator
import uinode.NodeLookup
import uinode.UiNodeSetters
import vector.ImageVector

abstract class ThreadMathUtils {

    abstract fun getTitle(): String
    abstract fun isDismissed(): Boolean
    abstract fun setChecked(checked: Boolean)
    abstract fun setActive(active: Boolean)

    companion object {

        // Caches the type loader returned by schemaTypeLoader, behind a SoftReference that the
        // garbage collector may clear.
        @JvmField
        var schemaLoaderRef: java.lang.ref.SoftReference<SchemaTypeLoader>? = null

        @JvmField
        var cachedIcon: ImageVector? = null

        // Shows the popup only while the menu status is open.
        @JvmStatic
        fun contextMenu(
            state: ContextMenuState,
            onDismiss: () -> Unit,
            modifier: Modifier?,
            builder: MenuBuilder,
            composer: Composer,
            changedFlags: Int,
        ) {
            composer.startRestartGroup(645832757)
            // The state slot is compared only when the caller left bits 0x6 empty: 4 means
            // changed, 2 means unchanged.
            val stateFlags = if ((changedFlags and 6) == 0) {
                (if (composer.changed(state)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
            // The modifier slot is always forced to 0x180, so it is never compared, and bit 0x80
            // is always set.
            var dirty = (if ((changedFlags and 0x30) == 0) {
                stateFlags or (if (composer.changedInstance(onDismiss)) 32 else 16)
            } else {
                stateFlags
            }) or 0x180
            if ((changedFlags and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(builder)) 2048 else 1024)
            }
            var currentModifier = modifier
            // Skipping needs the masked bits to equal 0x492: state 2, onDismiss 16, the forced
            // 0x80 and builder 1024, all marked unchanged.
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val status = state.status.value as ContextMenuStatus
                // When the status is not open, the group is closed early with a restart lambda, so
                // a later change to the status that this call reads can recompose it into the open
                // branch.
                if (status !is ContextMenuStatusOpen) {
                    val closedScope = composer.endRestartGroup()
                    if (closedScope != null) {
                        closedScope.restartBlock = ContextMenuClosedRestartLambda(state, onDismiss, builder, changedFlags)
                        return
                    }
                    return
                }
                val statusChanged = composer.changed(status)
                var provider = composer.rememberedValue()
                // The position provider is rebuilt only when the open status object changes, and
                // is built from its offset rounded to whole values.
                if (statusChanged || provider === ComposerDefaults.empty) {
                    provider = ContextMenuPositionProvider(Rounding.roundOffset(status.offset))
                    composer.updateRememberedValue(provider)
                }
                // The mask 0x1ff0 passes on the bits for onDismiss, modifier and builder, and
                // drops the state bits.
                ContextMenuPopups.popup(provider as ContextMenuPositionProvider, onDismiss, builder, composer, dirty and 0x1ff0)
                // After composing, the restart lambda receives EmptyModifier; when skipped, it
                // receives the original modifier.
                currentModifier = EmptyModifier.instance
            }
            val resultModifier = currentModifier
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = ContextMenuRestartLambda(state, onDismiss, resultModifier, builder, changedFlags)
            }
        }

        // Box with the content and the context menu; gestures are attached only when enabled.
        @JvmStatic
        fun contextMenuArea(
            state: ContextMenuState,
            onDismiss: () -> Unit,
            builder: MenuBuilder,
            modifier: Modifier,
            enabled: Boolean,
            content: ComposableLambda,
            composer: Composer,
            changedFlags: Int,
        ) {
            // The bit slots are: state 0x6, onDismiss 0x30, builder 0x180, modifier 0xc00, enabled
            // 0x6000 and content 0x30000.
            composer.startRestartGroup(-84584070)
            var flags = if ((changedFlags and 6) == 0) {
                (if (composer.changed(state)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
            if ((changedFlags and 0x30) == 0) {
                flags = flags or (if (composer.changedInstance(onDismiss)) 32 else 16)
            }
            // The modifier slot is forced to 0xc00, so it never adds a comparison and always
            // contributes bit 0x400.
            var dirty = (if ((changedFlags and 0x180) == 0) {
                flags or (if (composer.changedInstance(builder)) 256 else 128)
            } else {
                flags
            }) or 0xc00
            if ((changedFlags and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(enabled)) 16384 else 8192)
            }
            if ((0x30000 and changedFlags) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
            }
            val resultModifier: Modifier
            // Skipping needs 0x12492: content 65536, enabled 8192, modifier 0x400, builder 128,
            // onDismiss 16 and state 2, all marked unchanged.
            if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                resultModifier = modifier
            } else {
                resultModifier = EmptyModifier.instance
                val boxModifier: Modifier
                // The pointer-input gesture block is keyed by a shared key and captures the menu
                // state; with enabled false the box carries no gesture handling. The box modifier
                // starts from EmptyModifier.
                if (enabled) {
                    val gestures = GestureBlock(state, null, 6)
                    boxModifier = PointerInputs.pointerInput(resultModifier, ContextMenuKeys.gestureKey, gestures)
                } else {
                    boxModifier = resultModifier
                }
                // The topStart box policy is created on every composition that is not skipped.
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, true)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                val nodeFactory = UiNodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, boxPolicy, UiNodeSetters.setMeasurePolicy)
                Composables.update(composer, localMap, UiNodeSetters.setLocalMap)
                val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hashCode) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                        hashCode,
                        composer,
                        hashCode,
                        setCompositeKeyHash,
                    )
                }
                Composables.update(composer, materialized, UiNodeSetters.setModifier)
                // Shifting the bits right by 15 moves content's slot into the low bits. Example:
                // unchanged content, 0x10000, becomes 2.
                content.invoke(composer, (dirty shr 15) and 0xe)
                // The state and onDismiss bits pass through unchanged; shifting left by 3 moves
                // builder's slot from 0x380 to 0x1c00. Example: unchanged 128 becomes 1024, which
                // is contextMenu's unchanged value for builder.
                contextMenu(state, onDismiss, null, builder, composer, (dirty and 0x7e) or ((dirty shl 3) and 0x1c00))
                // Closes the box node, so the popup emitted by contextMenu stays inside the box's
                // group.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = ContextMenuAreaRestartLambda(
                    state,
                    onDismiss,
                    builder,
                    resultModifier,
                    enabled,
                    content,
                    changedFlags,
                )
            }
        }

        // Checks whether the pointer lies inside the node's bounds in root coordinates.
        @JvmStatic
        fun containsPoint(node: DropTargetNode, pointer: Long): Boolean {
            // False unless both the modifier node and the outer coordinator's tail are attached; a
            // detached node never reports containing the point.
            val nodeInfo = node.modifierNode
            if (nodeInfo.isAttached) {
                val state = NodeLookup.requireLayoutNode(node).nodes.outerCoordinator as NodeCoordinator
                if (state.tail.isAttached) {
                    // Maps the node's local origin (packed 0L) to root coordinates; the high 32
                    // bits hold x as float bits and the low 32 bits hold y.
                    val pointerInCoords = state.localToRoot(0L)
                    val left = java.lang.Float.intBitsToFloat((pointerInCoords shr 32).toInt())
                    val top = java.lang.Float.intBitsToFloat((pointerInCoords and 0xffffffffL).toInt())
                    // The size packs integer width in the high 32 bits and integer height in the
                    // low 32 bits. The pointer packs float x and y in the same layout.
                    val size = node.size
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val pointerX = java.lang.Float.intBitsToFloat((pointer shr 32).toInt())
                    // Both bounds are inclusive on each axis. Example: a node at (10, 20) with
                    // size 100×50 accepts x from 10 to 110 and y from 20 to 70.
                    if (left <= pointerX && pointerX <= (size shr 32).toInt() + left) {
                        val pointerY = java.lang.Float.intBitsToFloat((pointer and 0xffffffffL).toInt())
                        if (top <= pointerY && pointerY <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun newBoundedExecutor(priority: Boolean): java.util.concurrent.ExecutorService {
            val resultThreadFactory: java.util.concurrent.ThreadFactory = PoolThreadFactory(priority)
            val cpuCount = Runtime.getRuntime().availableProcessors()

            // The pool size is cpuCount − 1, with a lower limit of 2 and an upper limit of 4.
            // Examples: 1 CPU gives 2, 4 CPUs give 3, 8 CPUs give 4. The next line's max never
            // changes this value.
            val min = 4.coerceAtMost((cpuCount - 1).coerceAtLeast(2))
            val max = 2.coerceAtLeast(min)
            return java.util.concurrent.Executors.newFixedThreadPool(max, resultThreadFactory)
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // min is checked before max, so when min > max the result depends on the order.
            // Example: min 5, max 3 gives 5 for value 4 and 3 for value 10. A NaN value fails both
            // comparisons and is returned unchanged.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // Same order as clampFloat: with min 5 and max 3, value 4 returns 5 and value 10
            // returns 3.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        // Synchronized lazy loader held by a SoftReference; a cleared reference leads to a rebuild
        // from TypeLoaderAnchor's class loader.
        @JvmStatic
        @Synchronized
        fun schemaTypeLoader(): SchemaTypeLoader {
            var loader = schemaLoaderRef?.get()
            if (loader == null) {
                loader = org.apache.xmlbeans.XmlBeans.typeLoaderForClassLoader(TypeLoaderAnchor::class.java.classLoader)
                schemaLoaderRef = java.lang.ref.SoftReference(loader)
            }
            return loader
        }

        @JvmStatic
        fun verify(reference: Any?, message: String?, condition: Boolean) {
            // reference is the only format argument. Example: message "bad %s" with reference 7
            // throws VerifyException("bad 7"), and a null message uses the template "null".
            if (!condition) {
                throw VerifyException(ComposeUiUtils.lenientFormat(message, reference))
            }
        }
    }
}
