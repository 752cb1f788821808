/*
 * Provides Compose UI pieces, Android platform helpers and small string utilities for the app.
 * showBanner and showSnackbar each run inside a composer restart group: they decide from the
 * changed-flag bits whether to skip, emit their content, and register a restart lambda that
 * captures the same arguments. The close-icon vector and the XMLBeans type loader are built on
 * first use and kept in companion fields. lenientFormat is also used by the verify helper in
 * ThreadMathUtils to build exception messages. blurBitmap works on the caller's bitmap, and
 * setLightStatusBars changes the window's decor, so both act directly on the objects they are
 * given.
 */
package app.util4

import app.animation.ActionLambda
import android.os.Build
import android.view.Window
import animationcore.AnimationSpecs
import animationcore.Thresholds
import composablelambda.ComposableLambda
import composablelambda.ComposableLambdas
import compat.WindowCompatApi
import dialogs.SnackbarContentLambda
import foundation.HolderProviderRestartLambda
import foundation.RestoreLambda
import foundation.SaveLambda
import foundation.SaveableHolder
import geometry.IntOffsets
import graphics.ColorConstants
import graphics.SolidColor
import graphics.ThemeColors
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import layout.RowScopeImpl
import layout.Spacers
import material.ColorPalette
import material.IconButtons
import material.MaterialLocals
import material.TextComposable
import org.apache.xmlbeans.SchemaTypeLoader
import app.bits.PathBuilder
import platform.PlatformInfo
import providers.ProviderLambda
import resources.Texts
import runtime.Composables
import app.coroutines.Composer
import runtime.ComposerDefaults
import saveable.RememberSaveable
import saveable.SaveableLocals
import saveable.SaveableStateRegistry
import saver.Saver
import screens.ProviderContentLambda
import screens.SnackbarRestartLambda
import shapes.RoundedShapes
import snackbar.LoadingSnackbarState
import snackbar.ProgressSnackbarState
import snackbar.SnackbarComposables
import snackbar.SnackbarState
import strings.Concat
import support.ColorResources
import theme.AppColors
import theme.AppTypography
import transitions.SizeLambda
import transitions.Transitions
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer
import uinode.UiNodeSetters
import unit.IntOffsetValue
import vector.ImageVector
import vector.ImageVectorBuilder
import vector.VectorDefaults
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

abstract class ComposeUiUtils {

    companion object {

        // ── XMLBeans SchemaTypeLoader ─────────────────────────────────────────────

        @JvmField
        var schemaLoaderRef: java.lang.ref.SoftReference<SchemaTypeLoader>? = null

        /**
         * Holds the vector that closeIconImage builds on its first call; later calls return this
         * instance instead of rebuilding the path.
         */
        @JvmField
        var _closeIcon: ImageVector? = null

        // ── showBanner ────────────────────────────────────────────────────────────
        // Provides a saveable holder, restored through the registry, to the content.

        @JvmStatic
        fun showBanner(content: ComposableLambda, composer: Composer, changedFlags: Int) {
            // Every exit from this method reaches endRestartGroup below, so this group is always
            // closed, whether the body is skipped or composed.
            composer.startRestartGroup(674185128)
            // Only the low two bits are checked, because content is never compared by the composer
            // here; skipping depends entirely on the caller passing 2 in those bits while the
            // composer is skipping.
            if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val inputs = arrayOfNulls<Any>(1)
                val registryLocal = SaveableLocals.localRegistry
                // The registry taken from the local is the saveable input and the key for the
                // factory, so a different registry instance brings a new factory and new saved
                // state.
                val registry = composer.consume(registryLocal) as SaveableStateRegistry
                inputs[0] = registry
                val restore = RestoreLambda(registry, 1)
                val saver = Saver(SaveLambda.instance, restore, false)
                val registryChanged = composer.changedInstance(registry)
                var factory = composer.rememberedValue()
                // The empty sentinel means nothing has been remembered in this slot yet, so the
                // factory is also created on first composition.
                if (registryChanged || factory === ComposerDefaults.empty) {
                    factory = ProviderLambda(registry, 22)
                    composer.updateRememberedValue(factory)
                }
                // The holder is restored through RestoreLambda bound to the outer registry; the
                // inputs array makes a new registry produce a fresh holder.
                @Suppress("UNCHECKED_CAST")
                val holder = RememberSaveable.rememberSaveable(
                    inputs,
                    saver,
                    factory as () -> Any?,
                    composer,
                    0,
                    4,
                ) as SaveableHolder
                // The holder is provided under the same local the registry was read from, so code
                // inside content that consumes that local gets the holder, not the outer registry.
                Composables.provide(
                    registryLocal.provides(holder),
                    ComposableLambdas.remember(1863926504, ProviderContentLambda(15, holder, content), composer),
                    composer,
                    56,
                )
            }
            // A null scope means nothing read here can trigger recomposition, so no restart lambda
            // is stored.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = HolderProviderRestartLambda(content, changedFlags)
            }
        }

        // ── showSnackbar ──────────────────────────────────────────────────────────
        // Snackbar column: message row with progress text and close button, plus animated details.

        @JvmStatic
        fun showSnackbar(
            snackbarState: SnackbarState,
            modifier: Modifier,
            onClickClose: (SnackbarState) -> Unit,
            composer: Composer,
            changedFlags: Int,
        ) {
            composer.startRestartGroup(-492850781)
            // The state slot is always compared: 4 means changed and 2 means unchanged, ORed over
            // whatever bits the caller passed.
            val stateFlags = (if (composer.changed(snackbarState)) 4 else 2) or changedFlags
            // onClickClose is compared only when the caller left bits 0x180 empty; it then adds
            // 256 if changed or 128 if not.
            val dirty = if ((changedFlags and 0x180) == 0) {
                stateFlags or (if (composer.changedInstance(onClickClose)) 256 else 128)
            } else {
                stateFlags
            }
            // The body is skipped only when the masked bits equal 0x92: state unchanged (2), a
            // 0x10 bit supplied by the caller, and onClickClose marked unchanged (128). Example: a
            // changed callback adds 256 in place of 128, bit 0x80 stays clear, and the snackbar
            // recomposes.
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The theme-dependent color lookup sits in its own replace group, which is closed
                // straight away by end(false).
                composer.startReplaceGroup(993665281)
                val snackbarColor = ThemeColors.colorForTheme(
                    AppColors.snackbarBackground,
                    AppColors.snackbarBackgroundDark,
                    composer,
                )
                composer.end(false)
                val spacing = 8f
                // The column is drawn from the caller's modifier with the themed color and a
                // rounded shape of radius spacing (8). Further wrapper calls, one taking 12f, are
                // applied on top.
                val columnModifier = androidx.compose.animation.b_2.a(
                    androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.b(modifier, snackbarColor, RoundedShapes.rounded(spacing)),
                        12f,
                    ),
                    null,
                    3,
                )

                // Column node
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                // The compound key hash is read before the node starts so that it can be compared
                // with the value remembered for this node.
                val columnHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                val nodeFactory = UiNodeSetters.nodeFactory
                // When the composer is inserting, a new layout node is created; otherwise the
                // existing node at this position is reused and its properties are updated below.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                Composables.update(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = UiNodeSetters.setLocalMap
                Composables.update(composer, columnLocals, setLocalMap)
                val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
                // The key hash is written only on insert or when it differs from the remembered
                // one; this avoids a redundant node update on each recomposition.
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                        columnHash,
                        composer,
                        columnHash,
                        setCompositeKeyHash,
                    )
                }
                val setModifier = UiNodeSetters.setModifier
                Composables.update(composer, columnMaterialized, setModifier)

                // Row node
                val centerVertically = Alignments.centerVertically
                // The row node starts before the column is closed, so the row and the detail
                // content after it are children of the column.
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                val rowHash = composer.compoundKeyHash.hashCode()
                val rowLocals = composer.currentLocalMap()
                val emptyModifier = EmptyModifier.instance
                val rowMaterialized = ModifierMaterializer.materialize(composer, emptyModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, rowPolicy, setMeasurePolicy)
                Composables.update(composer, rowLocals, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                        rowHash,
                        composer,
                        rowHash,
                        setCompositeKeyHash,
                    )
                }
                Composables.update(composer, rowMaterialized, setModifier)

                // Only LoadingSnackbarState counts as loading. This flag drives the indicator
                // inputs here and hides the detail content further down.
                val isLoading = snackbarState is LoadingSnackbarState
                val enter = Transitions.expandEnter()
                val threshold = Thresholds.defaultThreshold
                // Packs x = 1 and y = 1 into one offset value, which the spring spec below uses
                // for the size change.
                val offset = IntOffsets.pack(1, 1)
                val spring = AnimationSpecs.spring(1, IntOffsetValue(offset))
                val end = Alignments.end
                val exit = Transitions.shrinkOutTransition(
                    if (end == Alignments.start) {
                        Alignments.centerStart
                    } else if (end == end) {
                        Alignments.centerEnd
                    } else {
                        Alignments.center
                    },
                    spring,
                    SizeLambda(1, 16),
                )
                val indicator = SnackbarComposables.indicatorContent
                // Receives the loading flag, the expand-enter and shrink-exit transitions and the
                // shared indicator content.
                androidx.compose.animation.a_2.d(isLoading, null, enter, exit, null, indicator, composer, 1600518)

                val message = Texts.resolve(snackbarState.message, composer)
                val progress: String
                // Only progress states get a suffix built from current and total; every other
                // state appends an empty string, so the text is just the resolved message.
                if (snackbarState is ProgressSnackbarState) {
                    progress = Concat.concatParts(" (", snackbarState.current, snackbarState.total, "/", ")")
                } else {
                    progress = ""
                }
                val text = Concat.concat(message, progress)
                val textStyle = AppTypography.snackbarText
                // The color resource is picked by whether the current Material palette reports
                // itself as light.
                val textColor = ColorResources.colorResource(
                    if ((composer.consume(MaterialLocals.localColors) as ColorPalette).isLight()) 2131100161 else 2131100165,
                    composer,
                )
                val fillWidth = androidx.compose.foundation.layout.c_2.b(emptyModifier, 1.0f)
                // The text gets row weight 1 on top of a full-fraction width modifier. It is the
                // only weighted child of the row.
                TextComposable.text(
                    text,
                    RowScopeImpl.weight(RowScopeImpl.instance, fillWidth, 1.0f),
                    textColor,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65528,
                )
                // An 8-unit spacer (the same spacing value as the corner radius) separates the
                // text from the 24-unit close button.
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.h(emptyModifier, spacing))
                val buttonModifier = androidx.compose.foundation.layout.c_2.h(emptyModifier, 24f)
                composer.startReplaceGroup(328355599)
                // The remembered click handler becomes invalid when the state slot reads 4
                // (changed) or the callback slot reads 256 (changed). Example: a new snackbarState
                // with the same callback gives 4 in the low bits, so a new ActionLambda captures
                // the new state.
                val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
                var onClick = composer.rememberedValue()
                if (invalid != 0 || onClick === ComposerDefaults.empty) {
                    onClick = ActionLambda(7, onClickClose, snackbarState)
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val closeClick = onClick as () -> Unit
                composer.end(false)
                // The handler comes from the slot above, so an unchanged state and callback keep
                // the same lambda instance across recompositions.
                IconButtons.iconButton(
                    closeClick,
                    buttonModifier,
                    false,
                    SnackbarComposables.closeButtonContent,
                    composer,
                    24624,
                    12,
                )
                // Closes the row node opened above; the following content is emitted into the
                // column.
                composer.end(true)
                // The detail content uses the opposite flag, so it is shown when not loading, with
                // fade in and fade out, while the indicator appears when loading.
                androidx.compose.animation.a_2.e(
                    !isLoading,
                    null,
                    Transitions.fadeInTransition(null, 15),
                    Transitions.fadeOutTransition(null, 15),
                    null,
                    ComposableLambdas.remember(627479793, SnackbarContentLambda(snackbarState, 2), composer),
                    composer,
                    1600518,
                    18,
                )
                // Closes the column node. After this, endRestartGroup closes the group opened at
                // the start.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = SnackbarRestartLambda(snackbarState, modifier, onClickClose, changedFlags)
            }
        }

        // ── blurBitmap ────────────────────────────────────────────────────────────
        // Applies RenderScript Gaussian blur to a bitmap (radius 10).

        @JvmStatic
        fun blurBitmap(context: android.content.Context, bitmap: android.graphics.Bitmap) {
            // The handles start as null so that the finally block can release only what was
            // actually created before any failure.
            var rs: android.renderscript.RenderScript? = null
            var blur: android.renderscript.ScriptIntrinsicBlur? = null
            var allocIn: android.renderscript.Allocation? = null
            var allocOut: android.renderscript.Allocation? = null
            try {
                // Exceptions from any step pass to the caller after cleanup; the bitmap may then
                // be left unchanged.
                rs = android.renderscript.RenderScript.create(context)
                rs.messageHandler = android.renderscript.RenderScript.RSMessageHandler()
                allocIn = android.renderscript.Allocation.createFromBitmap(
                    rs, bitmap,
                    android.renderscript.Allocation.MipmapControl.MIPMAP_NONE,
                    android.renderscript.Allocation.USAGE_SCRIPT,
                )
                allocOut = android.renderscript.Allocation.createTyped(rs, allocIn.type)
                // The U8_4 element means four 8-bit channels per pixel, so the input allocation
                // built from the bitmap has to match that layout.
                blur = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs))
                blur.setInput(allocIn)
                // RenderScript's intrinsic blur accepts radii up to 25; this fixed value of 10 is
                // within that range.
                blur.setRadius(10f)
                blur.forEach(allocOut)
                // The result is copied back into the same bitmap, so the caller's bitmap is
                // blurred in place and nothing is returned.
                allocOut.copyTo(bitmap)
            } finally {
                // releaseAllContexts releases every RenderScript context in the process, not only
                // rs, and runs only if creating the context succeeded.
                if (rs != null) android.renderscript.RenderScript.releaseAllContexts()
                allocIn?.destroy()
                allocOut?.destroy()
                blur?.destroy()
            }
        }

        // ── closeIcon ─────────────────────────────────────────────────────────────

        @JvmStatic
        fun closeIconImage(): ImageVector {
            // Returns the cached vector if one exists; otherwise it builds the vector once and
            // stores it in _closeIcon.
            return _closeIcon ?: run {
                val builder = ImageVectorBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorDefaults.defaultFillType
                val fill = SolidColor(ColorConstants.defaultFill)
                // The points trace two crossed diagonal bars inside the 24×24 box, meeting at (12,
                // 12), and close() ends the outline as a single filled shape.
                val path = PathBuilder(3).apply {
                    moveTo(19.0f, 6.41f)
                    lineTo(17.59f, 5.0f)
                    lineTo(12.0f, 10.59f)
                    lineTo(6.41f, 5.0f)
                    lineTo(5.0f, 6.41f)
                    lineTo(10.59f, 12.0f)
                    lineTo(5.0f, 17.59f)
                    lineTo(6.41f, 19.0f)
                    lineTo(12.0f, 13.41f)
                    lineTo(17.59f, 19.0f)
                    lineTo(19.0f, 17.59f)
                    lineTo(13.41f, 12.0f)
                    close()
                }
                ImageVectorBuilder.addPath(builder, path.nodes, 0, fill)
                val result = builder.build()
                _closeIcon = result
                result
            }
        }

        /**
         * Synchronized so that concurrent callers either see the cached loader or build it one at
         * a time. The loader is held by a SoftReference, so the garbage collector may clear it
         * under memory pressure, and the next call then creates it again.
         */
        @JvmStatic
        @Synchronized
        fun schemaTypeLoader(): SchemaTypeLoader {
            var loader = schemaLoaderRef?.get()
            if (loader == null) {
                // The loader is tied to the class loader of SchemaLoaderAnchor; ThreadMathUtils
                // keeps its own cache, tied to a different anchor class.
                loader = org.apache.xmlbeans.XmlBeans.typeLoaderForClassLoader(SchemaLoaderAnchor::class.java.classLoader)
                schemaLoaderRef = java.lang.ref.SoftReference(loader)
            }
            return loader
        }

        // ── EmojiConsistencySet ───────────────────────────────────────────────────
        // Accepted only when every element is an int array; otherwise empty.

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                val cls = Class.forName("android.text.EmojiConsistency")
                val method = cls.getMethod("getEmojiConsistencySet")
                // The method is invoked statically on the class found by name. A null result gives
                // an empty set.
                val result = method.invoke(null) ?: return Collections.emptySet<Any>()
                val set = result as Set<*>
                // An empty platform set passes the all check trivially and is returned as it is; a
                // single non-IntArray element discards the whole set.
                if (set.all { it is IntArray }) set else Collections.emptySet<Any>()
            } catch (e: Throwable) {
                // Catching Throwable covers a missing class or method, a failed invoke and a
                // failed cast, and returns the immutable empty set in each case.
                Collections.emptySet<Any>()
            }
        }

        // ── isNullOrEmpty ─────────────────────────────────────────────────────────
        // Checks if a string is null or empty.

        @JvmStatic
        fun isNullOrEmpty(cs: String?): Boolean {
            val marker = PlatformInfo.marker
            // Only null and the zero-length string return true; a string of spaces is not empty.
            return cs == null || cs.isEmpty()
        }

        // ── lenientFormat ─────────────────────────────────────────────────────────
        // Format string with "%s" placeholders. Arguments become string representations;
        // arguments without a placeholder are appended in brackets.

        @JvmStatic
        fun lenientFormat(template: String?, vararg varargs: Any?): String {
            // A null template becomes the text "null" instead of throwing.
            val templateStr = template.toString()
            val cLen = varargs.size

            // Arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val strings = varargs as Array<Any?>
            for (i in varargs.indices) {
                val arg = varargs[i]
                strings[i] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Only Exception is caught; an Error thrown by toString propagates. The
                        // fallback is built from the class name and identity hash, so it does not
                        // call the failing toString again.
                        val objToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        val classNameStr = e.javaClass.name

                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        logger.log(Level.WARNING, "Exception during lenientFormat for $objToString", e)
                        "<$objToString threw $classNameStr>"
                    }
                }
            }

            // Capacity is the template length plus 16 characters per argument, as an estimate; the
            // StringBuilder grows if needed.
            val builder = StringBuilder(templateStr.length + cLen * 16)
            var templateStartIndex = 0
            var i = 0
            while (i < cLen) {
                // Placeholders are matched from left to right after the last replacement, so an
                // argument's text is never searched again. Example: "a %s b %s" with one argument
                // 1 gives "a 1 b %s".
                val placeholderStartIndex = templateStr.indexOf("%s", templateStartIndex)
                if (placeholderStartIndex == -1) break
                builder.append(templateStr, templateStartIndex, placeholderStartIndex).append(strings[i])
                templateStartIndex = placeholderStartIndex + 2
                i++
            }
            // The rest of the template, including any unused placeholders, is appended unchanged.
            builder.append(templateStr, templateStartIndex, templateStr.length)

            // Arguments left over after the template runs out of placeholders are listed in
            // brackets. Example: template "x" with arguments 1 and 2 gives "x [1, 2]".
            if (i < cLen) {
                builder.append(" [").append(strings[i])
                for (j in i + 1 until cLen) {
                    builder.append(", ").append(strings[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun setLightStatusBars(window: Window, isLight: Boolean) {
            // API 35 and API 30 and above go through WindowCompatApi; older versions change the
            // decor view's visibility bits directly.
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                WindowCompatApi.setDecorFitsApi35(window, isLight)
            } else if (sdkInt >= 30) {
                WindowCompatApi.setDecorFitsApi30(window, isLight)
            } else {
                val view = window.decorView
                var flags = view.systemUiVisibility
                flags = if (isLight) {
                    // The whole 0x700 mask is cleared when isLight is true and set otherwise;
                    // other visibility bits are kept.
                    flags and 0x700.inv()
                } else {
                    flags or 0x700
                }
                view.systemUiVisibility = flags
            }
        }
    }
}
