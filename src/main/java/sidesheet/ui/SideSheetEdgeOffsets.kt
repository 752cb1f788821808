/*
 * Turns a side sheet's edge choice into pixel offsets and margins, and gathers unrelated static
 * helpers in its companion object. Every instance method branches on edge, treating 0 as one side
 * and any other value as the other, and reads sizes from the wrapped SideSheetBehavior on each
 * call. The companion keeps a softly cached XmlBeans type loader behind a synchronized getter. It
 * also offers helpers for closing resources, building seed generators, reading labels and theme
 * resources, synthesizing font styles, and composables that draw a painter into a childless
 * layout.
 */
package sidesheet.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import com.google.android.material.sidesheet.SideSheetBehavior
import descriptors.ClassifierOwner
import font.FontFamily
import font.FontVariation
import font.FontVariations
import fragments.PackageOwner
import java.io.Closeable
import java.lang.ref.SoftReference
import lookup.LookupLocation
import lookup.LookupTracker
import names.Name
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans
import schema.SchemaLoaderHolder
import seed.SeedGenerator
import seed.SeedParams
import seed.SeedSource

class SideSheetEdgeOffsets(
    val behavior: SideSheetBehavior<*>,
    val edge: Int
) {
    fun getExpandedOffset(): Int {
        return when (edge) {
            // Both branches are clamped at 0: edge 0 adds o_3 to n, and other edges subtract l and
            // o_3 from m.
            0 -> maxOf(0, behavior.n + behavior.o_3)
            else -> maxOf(0, behavior.m - behavior.l - behavior.o_3)
        }
    }

    fun getHiddenOffset(): Int {
        return when (edge) {
            // Not clamped, so for edge 0 the result is negative whenever l plus o_3 is positive.
            0 -> -behavior.l - behavior.o_3
            else -> behavior.m
        }
    }

    fun getOuterEdge(view: View): Int {
        return when (edge) {
            // view.left and view.right stay 0 until the view has been laid out, so call this after
            // layout.
            0 -> view.right + behavior.o_3
            else -> view.left - behavior.o_3
        }
    }

    fun getEdgeSign(): Int {
        return when (edge) {
            0 -> 1
            else -> 0
        }
    }

    fun setEdgeMargin(params: ViewGroup.MarginLayoutParams, leftMargin: Int) {
        when (edge) {
            // Only one margin is written and the other keeps its old value; for any edge other
            // than 0 the leftMargin argument lands in rightMargin.
            0 -> params.leftMargin = leftMargin
            else -> params.rightMargin = leftMargin
        }
    }

    companion object {
        /**
         * A soft reference lets the loader be reclaimed under memory pressure; getSchemaTypeLoader
         * rebuilds it when get() returns null.
         */
        var cachedSchemaLoader: SoftReference<SchemaTypeLoader>? = null

        /**
         * With a null suppressed, an exception from close reaches the caller; otherwise it is
         * added to suppressed and swallowed, so a caller that rethrows suppressed keeps the first
         * failure with the close error attached. A null closeable does nothing.
         */
        fun closeSuppressed(closeable: Closeable?, suppressed: Throwable?) {
            try {
                closeable?.let {
                    if (suppressed == null) {
                        it.close()
                    } else {
                        try {
                            it.close()
                        } catch (e: Throwable) {
                            suppressed.addSuppressed(e)
                        }
                    }
                }
            } catch (the: Throwable) {
                throw the
            }
        }

        fun newSeedGenerator(
            params: SeedParams,
            source: SeedSource,
            index: Int,
            identifier: ByteArray?,
            salt: ByteArray?
        ): SeedGenerator {
            // A null salt and a too-short salt fail with the same message.
            salt ?: throw IllegalArgumentException("root seed is less than ${params.seedLength}")
            if (salt.size < params.seedLength) {
                throw IllegalArgumentException("root seed is less than ${params.seedLength}")
            }
            // 2 raised to params.height, e.g. height 10 gives 1 shl 10 = 1024.
            val intRange = 1 shl params.height
            return SeedGenerator(params, source, index, identifier, intRange, salt)
        }

        /**
         * Returns the first non-blank candidate: activity title, manifest label resource,
         * non-localized label, ActivityInfo name, then localClassName. Any exception, such as the
         * component not being found, falls back to the application label.
         */
        fun getActivityLabel(activity: Activity): String {
            return try {
                val activityInfo = activity.packageManager.getActivityInfo(
                    activity.componentName,
                    PackageManager.GET_META_DATA
                )
                when {
                    !activity.title.isBlank()
                        -> activity.title.toString()

                    activityInfo.labelRes != 0
                        -> activity.getString(activityInfo.labelRes)

                    !activityInfo.nonLocalizedLabel.isBlank()
                        -> activityInfo.nonLocalizedLabel.toString()

                    !activityInfo.name.isBlank()
                        -> activityInfo.name
                    else -> activity.localClassName
                }
            } catch (e: Exception) {
                activity.applicationInfo.loadLabel(activity.packageManager).toString()
            }
        }

        /**
         * The lock covers both the check and the store, so two threads cannot each build a loader
         * after the cache is cleared.
         */
        @Synchronized
        fun getSchemaTypeLoader(): SchemaTypeLoader {
            var schemaTypeLoader =
                cachedSchemaLoader?.get()

            if (schemaTypeLoader == null) {
                schemaTypeLoader =
                    XmlBeans.typeLoaderForClassLoader(SchemaLoaderHolder::class.java.classLoader)
                cachedSchemaLoader =
                    SoftReference(schemaTypeLoader)
            }

            return schemaTypeLoader
        }

        fun checkPackageAccess(
            receiver: LookupTracker,
            from: LookupLocation,
            scopeOwner: ClassifierOwner,
            name: Name
        ) {
            val packageFqName = (scopeOwner as PackageOwner).fqName.path.value
            name.asString()
        }

        // Synthesizes bold and/or italic on a platform typeface when the font itself lacks them.
        fun applyFontVariation(mask: Int, typeface: Any?, fontWeightStyle: FontVariation, weight: FontFamily, style: Int): Any? {
            // Non-Typeface values are returned unchanged.
            if (typeface !is Typeface) return typeface
            // Mask bit 1 asks for weight synthesis, which applies only when the requested weight
            // differs from the font's own, is at least Bold, and the font's own weight is below
            // Bold.
            val isWeightChanged = (mask and 1) != 0 &&
                    !fontWeightStyle.family.equals(weight) &&
                    weight.compareTo(FontFamily.Bold) >= 0 &&
                    fontWeightStyle.family.weight < FontFamily.Bold.weight

            // Mask bit 2 triggers for any nonzero style, but only style 1 turns italic on below.
            val isItalicChanged = (mask and 2) != 0 && style != 0

            if (!isItalicChanged && !isWeightChanged) {
                return typeface
            } else if (Build.VERSION.SDK_INT < 28) {
                val wantsItalic = isItalicChanged && style == 1
                val styleFlag = when {
                    isWeightChanged && wantsItalic -> Typeface.BOLD_ITALIC
                    isWeightChanged -> Typeface.BOLD
                    wantsItalic -> Typeface.ITALIC
                    else -> Typeface.NORMAL
                }
                return Typeface.create(typeface, styleFlag)
            } else {
                // From API 28 the numeric weight passes through, and the font's own weight is kept
                // when no weight change triggered.
                val weightValue =
                    if (isWeightChanged) weight.weight else fontWeightStyle.family.weight
                val italicValue =
                    if (isItalicChanged) style == 1 else false
                return FontVariations.create(typeface, weightValue, italicValue)
            }
        }
        @Composable
        fun SheetContent(
            painter: Painter,
            contentDescription: String?,
            modifier: Modifier = Modifier,
            alignment: Alignment = Alignment.Center,
            contentScale: ContentScale = ContentScale.Fit,
            alpha: Float = DefaultAlpha,
            colorFilter: ColorFilter? = null
        ) {
            // With no description, no semantics node is added.
            val semantics = if (contentDescription != null) {
                Modifier.semantics {
                    this.contentDescription = contentDescription
                }
            } else {
                Modifier
            }

            // Childless layout that only draws the painter and takes the minimum constraints
            Layout(
                modifier = modifier
                    .then(semantics)
                    .clipToBounds()
                    .paint(
                        painter = painter,
                        alignment = alignment,
                        contentScale = contentScale,
                        alpha = alpha,
                        colorFilter = colorFilter
                    ),
                measurePolicy = MeasurePolicy { _, constraints ->
                    layout(constraints.minWidth, constraints.minHeight) {}
                }
            )
        }

        @Composable
        fun SheetContentWithDefaults(
            imageVector: ImageVector,
            contentDescription: String?,
            modifier: Modifier,
            colorFilter: ColorFilter? = null
        ) {
            // Passes the same defaults that SheetContent declares; rememberVectorPainter keeps the
            // painter across recompositions for the same imageVector.
            SheetContent(
                painter = rememberVectorPainter(imageVector),
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = DefaultAlpha,
                colorFilter = colorFilter
            )
        }

        @Composable
        fun SheetBackground(bitmap: ImageBitmap, modifier: Modifier) {
            // Keyed on the bitmap instance, so a new painter is built only when a different
            // ImageBitmap arrives.
            val painter = remember(bitmap) {
                BitmapPainter(
                    bitmap,
                    srcSize = IntSize(bitmap.width, bitmap.height),
                    filterQuality = FilterQuality.Low
                )
            }

            SheetContent(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = DefaultAlpha,
                colorFilter = null
            )
        }

        fun getThemeResourceId(context: Context, attr: Int): Int {
            // Reads attr from the Animation_Activity style resource, not from the context theme;
            // the one-element array puts the value at index 0.
            val typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attr)
            )
            val resourceId = typedArray.getResourceId(0, -1)
            // The array must not be used after recycle, so the value is read first.
            typedArray.recycle()
            return resourceId
        }
    }
}
