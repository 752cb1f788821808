/*
 * Compose functions draw a top bar section, a loading card, a screen bound to a view model and an
 * error dialog. Alongside them are helpers that wrap files, streams and sockets in sh sources and
 * sinks, resolve drawables with a fallback path, merge collections and build POIXMLException
 * messages. Each Compose function opens with composer.Y and a key. It calls composer.Q() instead
 * of its body when a flag test passes and composer.z() is true. It ends by storing a lambda in d
 * of the object from composer.r() that calls it again with its arguments. Two fields are shared:
 * schemaLoaderRef, guarded by the object lock in getSchemaTypeLoader, and drawableCompatEnabled,
 * which getCompatDrawable switches off.
 */
package app.common

import E0.n0_2
import E0.t0_2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.SoftReference
import java.net.Socket
import java.util.logging.Logger

import l0.U_2
import l0.V_2

import app.util7.t
import app.util7.w_2

import androidx.compose.ui.layout.MeasurePolicy

import org.apache.poi.ooxml.POIXMLException
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans

import kotlin.jvm.functions.Function0

import sh.A_2
import sh.E_2
import sh.F_2
import sh.G_2
import sh.I_2
import sh.v_2

import x0.o0_2
import x0.x0_2

object ResourceAndStreamHelpers {
    @JvmField
    var schemaLoaderRef: SoftReference<SchemaTypeLoader>? = null

    @JvmField
    @Volatile
    var drawableCompatEnabled = true

    @JvmStatic
    fun renderTopBarSection(
        changed: Int, defaults: Int, composer: E0.p_2,
        alignment: androidx.compose.ui.Alignment.Horizontal, modifier: androidx.compose.ui.Modifier, behavior: i0.k,
        arrangement: l0.g_2, padding: U_2, state: t,
        content: wf.k, enabled: Boolean
    ) {
        composer.Y(-740714857)
        var currentState = state
        // While bit 2 of defaults is clear, composer.f(state) decides between 32 and 16. With the
        // bit set the value is always 16.
        val stateFlag = if ((defaults and 2) == 0) {
            if (composer.f(state)) 32 else 16
        } else {
            16
        }
        val withState = changed or stateFlag
        var flags = withState or 0x2d80
        // Bit 0x20 of defaults makes the default branch replace alignment with Alignment.Start.
        val alignmentDefault = defaults and 0x20
        // With the alignment default bit set, flags is forced to 0x32d80 or withState. Otherwise
        // composer.f(alignment) is consulted only when the 0x30000 bits of changed are zero.
        if (alignmentDefault != 0) {
            flags = 0x32d80 or withState
        } else if ((changed and 0x30000) == 0) {
            flags = flags or (if (composer.f(alignment)) 131072 else 65536)
        }
        var dirty = 0xc80000 or flags or (if (composer.h(content)) 67108864 else 33554432)
        val currentAlignment: androidx.compose.ui.Alignment.Horizontal
        val currentBehavior: i0.k
        val currentArrangement: l0.g_2
        val currentPadding: U_2
        var currentEnabled = enabled
        // The body is skipped only when dirty, masked with 0x2492493, equals 38347922 and
        // composer.z() returns true. The passed-in values are then kept for the restart lambda.
        if ((0x2492493 and dirty) == 38347922 && composer.z()) {
            composer.Q()
            currentAlignment = alignment
            currentBehavior = behavior
            currentArrangement = arrangement
            currentPadding = padding
        } else {
            composer.S()
            val resolved: Int
            // When bit 1 of changed is set and composer.x() is false, the passed-in alignment,
            // behavior, arrangement, padding and enabled are used as given.
            if ((changed and 1) != 0 && !composer.x()) {
                composer.Q()
                resolved = (if ((defaults and 2) != 0) dirty and 0x70.inv() else dirty) and 0x38e000.inv()
                currentAlignment = alignment
                currentBehavior = behavior
                currentArrangement = arrangement
                currentPadding = padding
            } else {
                // In this branch the passed-in behavior, arrangement, padding and enabled are all
                // replaced. Padding becomes zero on every side, arrangement becomes l0.i_2.c,
                // behavior comes from Mg.n_2.d(composer) and enabled becomes true. State is
                // replaced by w_2.a(composer) only when bit 2 of defaults is set.
                if ((defaults and 2) != 0) {
                    currentState = w_2.a(composer)
                    dirty = dirty and 0x70.inv()
                }
                val zero = 0f
                val defaultPadding = V_2(zero, zero, zero, zero)
                val defaultArrangement: androidx.compose.foundation.layout.Arrangement.Vertical = l0.i_2.c
                currentAlignment = if (alignmentDefault != 0) androidx.compose.ui.Alignment.Start else alignment
                currentBehavior = Mg.n_2.d(composer)
                resolved = dirty and 0x38e000.inv()
                currentEnabled = true
                currentPadding = defaultPadding
                currentArrangement = defaultArrangement
            }
            composer.q()
            g_2.a(
                (resolved and 0x70) or 0x186d86 or ((resolved shl 9) and 0xe000000),
                (resolved shr 18) and 0x380,
                composer, currentAlignment, modifier, currentBehavior,
                currentArrangement, currentPadding, currentState, content, currentEnabled
            )
        }
        // The restart lambda gets the resolved values rather than the original arguments, so a
        // re-run sees the defaults chosen here.
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = m0.a_2(
                modifier, currentState, currentPadding, currentArrangement,
                currentAlignment, currentBehavior, currentEnabled, content, changed, defaults
            )
        }
    }

    @JvmStatic
    fun renderLoadingCard(modifier: androidx.compose.ui.Modifier, composer: E0.p_2, changed: Int) {
        composer.Y(2050725906)
        // composer.f(modifier) adds 4 or 2 to changed. The body is skipped when the low two bits
        // equal 2 and composer.z() returns true.
        if ((((if (composer.f(modifier)) 4 else 2) or changed) and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            val background = androidx.compose.foundation.a_2.b(R0.a_2.d(modifier, 5.0f), Jc.a_2.B, Y0.p_2.a)
            composer.W(830930391)
            var remembered = composer.K()
            // Ab.w_2(7) is built only when composer.K() returns Composer.Empty, and the result is passed
            // to composer.h0. On other runs the value from composer.K() is reused as onClick.
            if (remembered === androidx.compose.runtime.Composer.Empty) {
                remembered = Ab.w_2(7)
                composer.h0(remembered)
            }
            // The remembered value is cast to wf.a_2, so anything else stored at this slot would
            // throw ClassCastException.
            val onClick = remembered as wf.a_2
            composer.p(false)
            val clickable = androidx.compose.foundation.a_2.e(background, false, null, onClick, 6)
            val measurePolicy: MeasurePolicy = l0.o_2.e(androidx.compose.ui.Alignment.Center, false)
            val hashCode = composer.T.hashCode()
            val localMap: n0_2 = composer.l()
            val materialized = R0.a_2.c(composer, clickable)
            val nodeFactory: Function0<*> = q1.i_2.b
            composer.a0()
            // composer.S picks composer.k(nodeFactory) over composer.k0().
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            E0.w_2.B(composer, measurePolicy, q1.i_2.f)
            E0.w_2.B(composer, localMap, q1.i_2.e)
            val setHash = q1.i_2.i
            // The hash is written through b_2.s when composer.S is true or when composer.K()
            // returns something other than hashCode.
            if (composer.S || composer.K() != hashCode) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(hashCode, composer, hashCode, setHash)
            }
            E0.w_2.B(composer, materialized, q1.i_2.c)
            composer.W(-1993211460)
            val color = Y0.p_2.g(Jc.a_2.b, Jc.a_2.c, composer)
            composer.p(false)
            o0_2.b(null, color, 0.0f, 0L, 0, composer, 0, 29)
            composer.p(true)
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = Hb.a_2(modifier, changed, 3)
        }
    }

    /**
     * Renders the screen content based on the given [viewModel].
     */
    @JvmStatic
    fun renderViewModelScreen(
        modifier: androidx.compose.ui.Modifier, viewModel: bd.w_2,
        composer: E0.p_2, changed: Int
    ) {
        composer.Y(-660081137)
        val resultModifier: androidx.compose.ui.Modifier
        if (((changed or 6 or (if (composer.h(viewModel)) 32 else 16)) and 0x13) == 18 && composer.z()) {
            composer.Q()
            resultModifier = modifier
        } else {
            // Seven fields of viewModel are read through E0.w_2.n. loadingState's value is cast to
            // Boolean, and a non-Boolean value throws ClassCastException.
            val firstState = E0.w_2.n(viewModel.f, composer, 0)
            val secondState = E0.w_2.n(viewModel.g, composer, 0)
            val thirdState = E0.w_2.n(viewModel.h, composer, 0)
            val fourthState = E0.w_2.n(viewModel.i, composer, 0)
            val fifthState = E0.w_2.n(viewModel.j, composer, 0)
            val sixthState = E0.w_2.n(viewModel.k, composer, 0)
            val loadingState = E0.w_2.n(viewModel.m, composer, 0)
            composer.W(1234683453)
            // When loading, the card is drawn before x0_2.a and fills layout.c_2.c.
            if (loadingState.getValue() as Boolean) {
                renderLoadingCard(androidx.compose.foundation.layout.c_2.c, composer, 0)
            }
            composer.p(false)
            // The six remaining states and the view model go into the Zc.i_2 lambda, and the view
            // model alone goes into the E0.o_2 lambda.
            x0_2.a(
                androidx.compose.foundation.layout.c_2.c, null,
                M0.d_2.e(1786866730, E0.o_2(viewModel, 1), composer),
                null, null, null, 0,
                false, null, 0.0f, 0L, 0L, 0L, 0L,
                0L, M0.d_2.e(
                    612491921, Zc.i_2(
                        viewModel, sixthState,
                        firstState, secondState, fourthState, fifthState, thirdState
                    ), composer
                ), composer, 384, 131066
            )
            // A re-run gets Modifier here, not the modifier that was passed in.
            resultModifier = androidx.compose.ui.Modifier
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = Ab.k(resultModifier, changed, 7, viewModel)
        }
    }

    @JvmStatic
    fun renderErrorDialog(
        onAction: wf.a_2,
        composer: E0.p_2, changed: Int
    ) {
        composer.Y(1030518368)
        if ((((if (composer.h(onAction)) 4 else 2) or changed) and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            val composableSingleton: androidx.compose.runtime.internal.ComposableLambda = Zc.g_2.a
            // onAction reaches ad.e_2.a only through the Fb.d_2(3, onAction) lambda.
            ad.e_2.a(
                null, M0.d_2.e(-759252985, Fb.d_2(3, onAction), composer),
                null, null, composer, 432
            )
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = Ab.o_2(changed, 3, onAction)
        }
    }

    @JvmStatic
    fun wrapBufferedSource(source: E_2): sh.z_2 {
        // Each call builds a new wrapper around the given source. wrapBufferedSink does the same
        // for a sink.
        return sh.z_2(source)
    }

    @JvmStatic
    fun wrapBufferedSink(sink: G_2): A_2 {
        return A_2(sink)
    }

    @JvmStatic
    fun checkState(condition: Boolean, s: String, vararg args: Any?) {
        // String.format runs only on failure, so formatting costs nothing while the condition
        // holds.
        if (!condition) {
            throw IllegalStateException(String.format(s, *args))
        }
    }

    @JvmStatic
    fun mergeCollections(
        target: Collection<*>?,
        collection: Collection<*>
    ): Collection<*>? {
        // Four outcomes are possible. An empty collection returns target unchanged, even when
        // target is null. A null target returns collection itself, not a copy. A LinkedHashSet
        // target is extended in place. Any other target is copied into a new LinkedHashSet, which
        // removes duplicates and keeps first-seen order: [a, b, a] merged with [b, c] gives {a, b,
        // c}.
        if (collection.isEmpty()) {
            return target
        }
        if (target == null) {
            return collection
        }
        if (target is LinkedHashSet<*>) {
            (target as LinkedHashSet<Any?>).addAll(collection)
            return target
        }
        val linkedHashSet = LinkedHashSet<Any?>(target)
        linkedHashSet.addAll(collection)
        return linkedHashSet
    }

    @JvmStatic
    fun newPoiException(s: String?, origin: yi.m_2?): POIXMLException {
        // The message is "origin: s", and a null in either position prints as "null" through the
        // string template.
        return POIXMLException("$origin: $s")
    }

    /**
     * Take a resource id and return the theme'd version of that drawable.
     *
     * @param result    The Context whose package is compared with [context] when resolving fails
     * @param context   The Context to resolve with
     * @param resId     The resource id of the Drawable to resolve
     * @param theme     The theme to apply, or null to use the theme of [context]
     */
    @JvmStatic
    fun getCompatDrawable(
        result: Context,
        context: Context, resId: Int,
        theme: Resources.Theme?
    ): Drawable? {
        // Only the themed path is tried while the flag is true. After a NoClassDefFoundError or
        // Resources.NotFoundException, or when the flag is false, the method falls through to the
        // resources lookup below.
        try {
            if (drawableCompatEnabled) {
                return getThemedDrawable(context, resId, theme)
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            drawableCompatEnabled = false
        } catch (illegalStateException: IllegalStateException) {
            // The exception is rethrown only when both contexts share a package name. Otherwise
            // androidx.core.content.ContextCompat.getDrawable handles it.
            if (result.packageName == context.packageName) {
                throw illegalStateException
            }
            return androidx.core.content.ContextCompat.getDrawable(context, resId)
        } catch (notFoundException: Resources.NotFoundException) {
            // falls back to the plain resources lookup below
        }
        // A null theme is replaced by the theme of context.
        val resolvedTheme = theme ?: context.theme
        val resources = context.resources
        val threadLocal = j2.k.a
        return resources.getDrawable(resId, resolvedTheme)
    }

    @JvmStatic
    fun getThemedDrawable(
        context: Context, resId: Int, theme: Resources.Theme?
    ): Drawable? {
        var themedContext = context
        // With a theme given, context is replaced by n.d_2(context, theme) after wrapper.a
        // receives the theme's resource configuration. D.d_2.h then resolves resId against
        // whichever context results.
        if (theme != null) {
            val wrapper = n.d_2(context, theme)
            wrapper.a(theme.resources.configuration)
            themedContext = wrapper
        }
        return D.d_2.h(themedContext, resId)
    }

    @JvmStatic
    @Synchronized
    fun getSchemaTypeLoader(): SchemaTypeLoader? {
        // @Synchronized locks on this object, which is a different lock from the one
        // DatabaseAndThreadUtils.parseSchemaDocument uses. The loader is rebuilt from f_2's class
        // loader whenever the reference is missing or cleared.
        var schemaTypeLoader: SchemaTypeLoader? = null
        val schemaTypeLoaderSoftReference = schemaLoaderRef
        if (schemaTypeLoaderSoftReference != null) {
            schemaTypeLoader = schemaTypeLoaderSoftReference.get()
        }
        if (schemaTypeLoader == null) {
            schemaTypeLoader =
                XmlBeans.typeLoaderForClassLoader(f_2::class.java.classLoader)
            schemaLoaderRef = SoftReference(schemaTypeLoader)
        }
        return schemaTypeLoader
    }

    @JvmStatic
    fun AssertionError.isSocketNameFailure(): Boolean {
        val logger: Logger = v_2.a
        // false is returned whenever cause is null or message is null. Otherwise the result is
        // what Ng.l.A gives for "getsockname failed" with false.
        if (cause != null) {
            val message = message
            if (message != null && Ng.l.A(message, "getsockname failed", false)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun ArrayList<*>.filterValidItems(): Kg.f_2 {
        val result = Kg.f_2()
        for (item in this) {
            // Each item is cast to ug.o_2?, so an item of another type throws ClassCastException.
            // Nulls and the ug.n_2.b instance, compared by identity, are dropped.
            val option = item as ug.o_2?
            if (option != null && option !== ug.n_2.b) {
                result.add(item)
            }
        }
        return result
    }

    @JvmStatic
    fun com.bumptech.glide.j_2.toPairSize(): S4.g_2? {
        // A S4.g_2 is built from n and i only when p5.m_2.i passes for both values. Otherwise the
        // result is null.
        if (p5.m_2.i(this.n) && p5.m_2.i(this.i)) {
            return S4.g_2(this.n, this.i)
        }
        return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Socket.openSocketSink(): sh.b_2 {
        val logger: Logger = v_2.a
        // One F_2 built from the socket is shared by the inner sink around the output stream and
        // the outer sink that wraps it. getOutputStream throws IOException if the socket is closed
        // or not connected.
        val timeout = F_2(this)
        val outputStream: OutputStream = getOutputStream()
        val sink = sh.b_2(1, outputStream, timeout)
        return sh.b_2(0, timeout, sink)
    }

    @JvmStatic
    fun File.openFileSource(): sh.c_2 {
        val logger: Logger = v_2.a
        // FileInputStream throws FileNotFoundException when the file is missing or unreadable. The
        // source uses I_2.d, while wrapInputSource creates a new I_2 for each call.
        return sh.c_2(FileInputStream(this), I_2.d)
    }

    /** Returns a source that reads from this stream. */
    @JvmStatic
    fun InputStream.wrapInputSource(): sh.c_2 {
        val logger: Logger = v_2.a
        return sh.c_2(this, I_2())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Socket.openSocketSource(): sh.c_2 {
        val logger: Logger = v_2.a
        // Built the same way as openSocketSink: one F_2 shared by the inner source around the
        // input stream and the outer source.
        val timeout = F_2(this)
        val inputStream: InputStream = getInputStream()
        val source = sh.c_2(inputStream, timeout)
        return sh.c_2(timeout, source)
    }

    @JvmStatic
    fun wrapPartException(document: Di.a_2, e: POIXMLException): POIXMLException {
        // The message is the part's b field, then ": ", then e's message. For example, b
        // "/word/document.xml" and message "bad" give "/word/document.xml: bad".
        val packagePart = document.getPackagePart()
        val sb = StringBuilder()
        val b = packagePart.b
        sb.append(b)
        sb.append(": ")
        val message = e.message
        sb.append(message)
        val string = sb.toString()
        var cause: Throwable? = e.cause
        // When e has no cause, e itself becomes the cause, so the new exception always chains to
        // something.
        if (cause == null) {
            cause = e
        }
        return POIXMLException(string, cause)
    }

    @JvmStatic
    fun newAssertionError(s: String?, e: POIXMLException): POIXMLException {
        val message = e.message
        // The message is s, then ": ", then e's message. The cause is chosen the same way as in
        // wrapPartException.
        val string = K.e_2.i(s, ": ").append(message).toString()
        var cause: Throwable? = e.cause
        if (cause == null) {
            cause = e
        }
        return POIXMLException(string, cause)
    }
}
