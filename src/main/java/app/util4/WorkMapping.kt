/*
 * Collects unrelated top-level helpers: a Compose panel for a restricted feature, two-way mappings
 * between stored integer codes and WorkManager enums, decoders that rebuild content-URI triggers
 * and a network request from serialized bytes, and small matchers and Bundle writers. The
 * int-to-enum and enum-to-int functions must agree code for code, since values written by one are
 * read back by the other. The functions share no state, so none depends on another being called
 * first.
 */
package app.util4

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import app.ui.compare.ButtonLabelContent
import app.ui.compare.FeatureRestrictionLayoutData
import app.graphics.duallyColorResource
import app.reflect.jvmDescriptor
import app.style.Colors
import app.style.HeaderTextStyles
import app.ui.button.Buttons
import com.valnotix.livedewarp.system.migration.FutureAdapter
import app.util4.E_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.ref.SoftReference
import java.lang.reflect.Method
import java.util.concurrent.Executor

/**
 * A SoftReference lets the garbage collector clear the held object under memory pressure, so
 * readers must allow for both a null field and a cleared reference.
 */
@JvmField
var cachedReference: SoftReference<Any>? = null

const val NONE = 0

/**
 * Draws a full-width panel with only its top corners rounded, stacking the image, a centred title
 * and two full-width buttons spaced 24, 24 and 8 dp apart. Both button labels come from the same
 * layout data and differ only in the isPrimary flag.
 */
@Composable
fun FeatureRestrictionView(
    modifier: Modifier = Modifier,
    featureRestrictionLayoutData: FeatureRestrictionLayoutData,
    onClickPrimary: () -> Unit,
    onClickSecondary: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = duallyColorResource(Colors.shade27, Colors.shade23),
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
            .padding(
                start = 20.dp,
                top = 32.dp,
                end = 20.dp,
                bottom = 16.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(featureRestrictionLayoutData.featureImageRes),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(featureRestrictionLayoutData.titleRes),
            style = HeaderTextStyles.subtitleStyle,
            color = duallyColorResource(Colors.shade24, Colors.shade12),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))

        Buttons.ContentButton(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onClickPrimary
        ) {
            ButtonLabelContent(
                featureRestrictionLayoutData = featureRestrictionLayoutData,
                isPrimary = true
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Buttons.ClickableButton(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onClickSecondary
        ) {
            ButtonLabelContent(
                featureRestrictionLayoutData = featureRestrictionLayoutData,
                isPrimary = false
            )
        }
    }
}

/**
 * Puts the method name, the jvmDescriptor of each parameter type joined with no separator inside
 * parentheses, and the return type's jvmDescriptor into one string. For example, a method named
 * run with no parameters gives "run()" followed by its return descriptor.
 */
fun Method.methodSignature(): String {
    val name = name
    val parameterDescription = parameterTypes.joinToString(
        separator = "",
        prefix = "(",
        postfix = ")",
        transform = Class<*>::jvmDescriptor
    )
    val returnDescription = returnType.jvmDescriptor()
    return "$name$parameterDescription$returnDescription"
}

fun deserializeUriSet(bytes: ByteArray): LinkedHashSet<androidx.work.Constraints.ContentUriTrigger> {
    val uriSetResult = linkedSetOf<androidx.work.Constraints.ContentUriTrigger>()
    // Empty input skips the stream entirely and yields an empty set.
    if (bytes.isNotEmpty()) {
        ByteArrayInputStream(bytes).use { byteStream ->
            try {
                ObjectInputStream(byteStream).use { objectStream ->
                    val uriCount = objectStream.readInt()
                    repeat(uriCount) {
                        val uri = Uri.parse(objectStream.readUTF())
                        val isDirectory = objectStream.readBoolean()
                        uriSetResult.add(androidx.work.Constraints.ContentUriTrigger(isDirectory, uri))
                    }
                }
            } catch (e: IOException) {
                // Triggers added before a read fails stay in the returned set, so truncated data
                // gives a partial result rather than an exception.
                e.printStackTrace()
            }
        }
    }
    return uriSetResult
}

/**
 * Clamps value into min..1073741823: with min 10, a value of 5 becomes 10 and 2,000,000,000
 * becomes 1073741823. A min above the upper bound throws instead.
 */
fun constrainToCapacity(value: Int, min: Int): Int {
    if (!(min <= 1073741823)) {
        throw IllegalArgumentException(
            E_2.h("min (%s) must be less than or equal to max (%s)", min, 1073741823)
        )
    }
    return Math.min(Math.max(value, min), 1073741823)
}

fun intToBackoffPolicy(value: Int): BackoffPolicy = when (value) {
    0 -> BackoffPolicy.EXPONENTIAL
    1 -> BackoffPolicy.LINEAR
    else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
}

fun intToNetworkType(value: Int): NetworkType = when (value) {
    0 -> NetworkType.NOT_REQUIRED
    1 -> NetworkType.CONNECTED
    2 -> NetworkType.UNMETERED
    3 -> NetworkType.NOT_ROAMING
    4 -> NetworkType.METERED
    else -> {
        // Code 5 is accepted only on API 30 and above; on older devices, and for any code outside
        // 0..5, this throws.
        if (Build.VERSION.SDK_INT < 30 || value != 5) {
            throw IllegalArgumentException("Could not convert $value to NetworkType")
        }
        NetworkType.TEMPORARILY_UNMETERED
    }
}

fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = when (value) {
    0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
    1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
    else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
}

fun intToState(value: Int): WorkInfo.State = when (value) {
    0 -> WorkInfo.State.ENQUEUED
    1 -> WorkInfo.State.RUNNING
    2 -> WorkInfo.State.SUCCEEDED
    3 -> WorkInfo.State.FAILED
    4 -> WorkInfo.State.BLOCKED
    5 -> WorkInfo.State.CANCELLED
    else -> throw IllegalArgumentException("Could not convert $value to State")
}

/**
 * The live data starts at M3.k.d and is handed to Ad.b_2 together with the executor, tracer, label
 * and block. The result pairs that live data with the future obtained from FutureAdapter, so
 * callers can watch the state or wait on the future.
 */
fun launchOperation(tracer: M3.k, label: String, executor: Executor, block: () -> Unit): M3.k {
    val operationState = MutableLiveData(M3.k.d)
    val future = FutureAdapter.getFuture(Ad.b_2(executor, tracer, label, block, operationState))
    return M3.k(operationState, future)
}

/**
 * A null filter, or one whose c differs from the segment's a, never matches.
 */
fun matchesFilter(filter: l9.j_2?, segment: o9.d_2): Boolean {
    if (filter != null) {
        val operator = filter.a
        if (filter.c.equals(segment.a)) {
            // Array operators only match segments of kind 3, all others only the remaining kinds
            val isArrayOperator = operator == l9.i_2.ARRAY_CONTAINS || operator == l9.i_2.ARRAY_CONTAINS_ANY
            // Example: an ARRAY_CONTAINS filter matches a segment whose b is 3, while any other
            // operator on that segment returns false.
            if ((segment.b == 3) == isArrayOperator) {
                return true
            }
        }
    }
    return false
}

/**
 * Matches only when the fields are equal and kind and direction are both 1 or both 2; kind 1 with
 * direction 2 returns false.
 */
fun matchesOrderBy(orderBy: l9.r_2, segment: o9.d_2): Boolean {
    val field = orderBy.b
    val direction = orderBy.a
    val segmentField = segment.a
    val kind = segment.b
    return field.equals(segmentField) && (kind == 1 && direction == 1 || kind == 2 && direction == 2)
}

fun putNull(bundle: Bundle, key: String) {
    // Stores an explicit null under the key, so containsKey still reports the key as present.
    bundle.putString(key, null)
}

fun putSavedState(bundle: Bundle, key: String, value: Bundle) {
    bundle.putBundle(key, value)
}

fun putString(key: String, value: String, bundle: Bundle) {
    bundle.putString(key, value)
}

fun putStringList(bundle: Bundle, key: String, value: List<String>) {
    // Bundle accepts only ArrayList, so any other List is copied into one first, and an ArrayList
    // is handed over without a new copy here.
    bundle.putStringArrayList(key, if (value is ArrayList<String>) value else ArrayList(value))
}

/**
 * Inverse of intToState; the when is exhaustive over the enum, so adding a state requires new
 * cases in both functions.
 */
fun stateToInt(state: WorkInfo.State): Int = when (state) {
    WorkInfo.State.ENQUEUED -> 0
    WorkInfo.State.RUNNING -> 1
    WorkInfo.State.SUCCEEDED -> 2
    WorkInfo.State.FAILED -> 3
    WorkInfo.State.BLOCKED -> 4
    WorkInfo.State.CANCELLED -> 5
}

fun deserializeNetworkRequest(bytes: ByteArray): V3.g_2 {
    // Below API 28 or on empty input, a request built with null is returned without reading
    // anything.
    if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
        ByteArrayInputStream(bytes).use { byteStream ->
            ObjectInputStream(byteStream).use { objectStream ->
                val firstArray = IntArray(objectStream.readInt()) { objectStream.readInt() }
                val secondArray = IntArray(objectStream.readInt()) { objectStream.readInt() }
                // The second array read is passed first and the first array second.
                return V3.a_2.a(secondArray, firstArray)
            }
        }
    }
    return V3.g_2(null)
}
