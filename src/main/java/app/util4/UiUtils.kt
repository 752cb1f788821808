/*
 * Helpers for coroutine producers, motion-easing theme attributes, Compose motion and scroll
 * modifiers, snackbar creation, deep-link query flattening and a second soft-cached XmlBeans
 * loader. resolveThemeInterpolator drives the easing path: it resolves the attribute, then uses
 * isFunctionCall to choose between an interpolator resource, a cubic-bezier string whose points go
 * through parseControlPoint, and a path string. awaitClose2 must run inside the producer coroutine
 * itself, such as one started through launchProducer, because it compares its own Job with the
 * scope. createLifecycleSnackbar builds a snackbar and registers it with the lifecycle of the
 * owner passed in.
 */
package app.util4

import android.animation.TimeInterpolator
import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import app.adapters.ConfigurableHandler
import app.snackbar.LifecycleSnackbar
import java.lang.ref.SoftReference
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans

@Suppress("SuspendFunctionOnCoroutineScope")
suspend fun ProducerScope<*>.awaitClose2(onClose: () -> Unit) {
    // The continuation's context, not the scope's, has to belong to this producer
    if (kotlin.coroutines.coroutineContext[Job] !== this)
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")

    // Suspends until the channel closes or is cancelled, with invokeOnClose resuming the
    // continuation. The finally block runs onClose after a normal close and after cancellation
    // alike.
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        onClose()
    }
}

fun hg.e_2.parseEntryAt(index: Int): kg.b_2 = Xj.a_2.g(e(index), i(index))

fun parseControlPoint(index: Int, values: Array<String>): Float {
    val point = values[index].toFloat()
    // A value outside 0..1 fails here with IllegalArgumentException; text that is not a number has
    // already failed in toFloat with NumberFormatException.
    require(!(point < 0 || point > 1)) { "Motion easing control point value must be between 0 and 1; instead got: $point" }
    return point
}

fun hg.e_2.parseStringAt(i: Int): kg.e_2 = kg.e_2.d(getString(i))

/**
 * Example: "cubic-bezier(0.4,0,0.2,1)" matches the name "cubic-bezier", but the bare text
 * "cubic-bezier" without parentheses does not.
 */
fun isFunctionCall(easingFunction: String, functionName: String) =
    easingFunction.startsWith("$functionName(") && easingFunction.endsWith(")")

/**
 * Kept apart from schemaLoaderRef because this loader is built from BillingReflector's class
 * loader.
 */
@JvmField
var reflectorSchemaLoaderRef: SoftReference<SchemaTypeLoader>? = null

@Synchronized
fun getReflectorSchemaTypeLoader(): SchemaTypeLoader? {
    var loader = reflectorSchemaLoaderRef?.get()
    if (loader == null) {
        loader = XmlBeans.typeLoaderForClassLoader(BillingReflector::class.java.classLoader)
        reflectorSchemaLoaderRef = SoftReference(loader)
    }
    return loader
}

@Composable
fun androidx.compose.ui.Modifier.applyMotionModifier(
    transition: o0.l,
    motion: ac.a_2,
    direction: N1.m_2,
    scaleFactor: i0.O_2,
    enabled: Boolean
): androidx.compose.ui.Modifier {
    // When disabled, the receiver is returned unchanged and no motion state is created.
    if (!enabled) return this

    // The state is rebuilt whenever any of the four inputs changes; otherwise it is reused across
    // recompositions.
    val state = remember(transition, motion, direction, scaleFactor) {
        o0.k(transition, motion, direction, scaleFactor)
    }

    return k(state)
}

// Attaches a snackbar to the nearest CoordinatorLayout or content FrameLayout above the view
fun createLifecycleSnackbar(view: View, owner: LifecycleOwner): LifecycleSnackbar {
    var current = view
    val group: ViewGroup
    // Walks up from the view itself, and the first CoordinatorLayout or android.R.id.content
    // FrameLayout found wins. Reaching a parent that is not a View, such as the root's parent,
    // throws.
    while (true) {
        if (current is CoordinatorLayout) {
            group = current
            break
        }
        if (current is FrameLayout && current.id == android.R.id.content) {
            group = current
            break
        }
        val parent = current.parent
        if (parent !is View) {
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }
        current = parent
    }
    // Inflated with attachToRoot false, so the inflated view is not added to the group here.
    val content = LayoutInflater.from(group.context).inflate(2131558665, group, false)
    val callback = ConfigurableHandler(content, 10)
    val snackbar = LifecycleSnackbar(group.context, group, content, callback)
    val snackbarView = snackbar.i
    // The snackbar's own view has its padding cleared and its background colour set from a
    // resource before the snackbar is registered with the owner's lifecycle.
    snackbarView.setPadding(0, 0, 0, 0)
    snackbarView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(group.context, 2131100077))
    snackbar.o = 0
    owner.lifecycle.a(snackbar)
    return snackbar
}

// Flattens query parameters, following nested "link" and "continueUrl" URIs
fun collectQueryParameters(uri: Uri): HashMap<String, String> {
    val map = HashMap<String, String>()
    // getQueryParameterNames throws for an opaque URI; that and any later failure are swallowed
    // here, and the map collected so far is returned.
    try {
        for (name in uri.queryParameterNames) {
            // Plain parameters are copied as is, while a link or continueUrl parameter (any letter
            // case) is parsed as a URI whose own parameters are merged in recursively.
            // "?a=1&link=https%3A%2F%2Fh%3Fb%3D2" gives {a=1, b=2} with no link key. A later entry
            // overwrites an earlier one of the same name.
            if (!name.equals("link", ignoreCase = true) && !name.equals("continueUrl", ignoreCase = true)) {
                val value = uri.getQueryParameter(name)
                if (value != null) {
                    map[name] = value
                }
                continue
            }
            map.putAll(collectQueryParameters(Uri.parse(uri.getQueryParameter(name))))
        }
    } catch (e: Exception) {
    }
    return map
}

/**
 * A capacity of 0 makes a rendezvous channel: each send suspends until a receiver takes the
 * element.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <E> CoroutineScope.launchProducer(
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> = produce(capacity = capacity, block = block)

fun getThemeInteger(attrId: Int, context: Context, defaultValue: Int): Int {
    val value = Ai.e_2.o(context, attrId)
    // Only decimal integer values are accepted; a hex integer, any other type or an unresolved
    // attribute returns defaultValue.
    if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
        return value.data
    }
    return defaultValue
}

fun resolveThemeInterpolator(
    context: Context,
    attrId: Int,
    defaultInterpolator: TimeInterpolator
): TimeInterpolator {
    val value = TypedValue()
    // resolveAttribute follows references because resolveRefs is true, and an attribute the theme
    // does not set falls back to the default.
    if (!context.theme.resolveAttribute(attrId, value, true)) {
        return defaultInterpolator
    }
    if (value.type != TypedValue.TYPE_STRING) {
        throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
    }
    val easing = value.string.toString()
    // A string in neither function form is treated as a reference to an interpolator resource and
    // is loaded by its resource id.
    if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
        return AnimationUtils.loadInterpolator(context, value.resourceId)
    }
    if (isFunctionCall(easing, "cubic-bezier")) {
        // 13 is the length of "cubic-bezier(", and the last character is the closing parenthesis.
        // "cubic-bezier(0.2, 0, 0, 1)" splits into four points, and float parsing ignores the
        // spaces around them.
        val points = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
        if (points.size != 4) {
            throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + points.size)
        }
        val x1 = parseControlPoint(0, points)
        val y1 = parseControlPoint(1, points)
        val x2 = parseControlPoint(2, points)
        val y2 = parseControlPoint(3, points)
        return PathInterpolator(x1, y1, x2, y2)
    }
    if (!isFunctionCall(easing, "path")) {
        throw IllegalArgumentException("Invalid motion easing type: $easing")
    }
    // 5 is the length of "path("; the text between the parentheses goes to E8.o0_2.q, whose result
    // builds the PathInterpolator.
    val path = E8.o0_2.q(easing.substring(5, easing.length - 1))
    return PathInterpolator(path)
}

@Composable
fun androidx.compose.ui.Modifier.applyDirectionalScroll(
    scrollState: i0.g0_2,
    scrollFactor: i0.O_2,
    enabled: Boolean,
    flingBehavior: i0.k,
    interactionSource: k0.k,
): androidx.compose.ui.Modifier {
    val context = LocalContext.current
    val scrollDefault = g0.h0_2.a.current
    // When g0.h0_2.a.current is null, g0.f0_2.b is used; otherwise a g0.i_2 is remembered for each
    // context and value pair.
    val defaultBehavior: g0.i0_2 = scrollDefault?.let {
        remember(context, it) {
            g0.i_2(context, it)
        }
    } ?: g0.f0_2.b
    val normalBehavior = when (scrollFactor) {
        i0.O_2.Vertical -> g0.w_2.c
        else -> g0.w_2.b
    }
    val scrollBehavior = this
        .k(normalBehavior)
        .k(defaultBehavior.c())
    // reverseScrolling is false only for a non-vertical orientation when the current layout
    // direction equals N1.m_2.Rtl; every other combination passes true.
    val reverseScrolling = !(N1.m_2.Rtl ==
            r1.h0_2.n.current &&
            scrollFactor != i0.O_2.Vertical)

    return androidx.compose.foundation.gestures.a_2
        .c(scrollBehavior, scrollState, scrollFactor, defaultBehavior, enabled, reverseScrolling, flingBehavior, interactionSource)
}
