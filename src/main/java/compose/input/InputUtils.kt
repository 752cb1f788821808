/*
 * Stateless helpers for the Compose input layer: a top app bar composable, key event mapping,
 * touch bounds and array helpers, component builders around RequestParams, failure wrapping, and a
 * suspend call that waits for a layout pass. Nothing here keeps state between calls, and each
 * function works only on its arguments.
 */
package compose.input

import android.content.Context
import android.view.KeyEvent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.camera.dispatch.DispatchAdapter
import app.ui.compare.ButtonStyle
import app.ui.compare.TopAppBarState
import com.dordavel.com.google.android.exoplayer2.extractor.mp3.a_2
import components.AnalyticsHolder
import components.Component
import factories.RequestFactory
import geometry.Bounds
import keys.KeyCodes
import layout.LayoutNode
import layout.LayoutNodeHolder
import layoutpass.DefaultLayoutPassAwaiter
import layoutpass.LayoutPassAwaiter
import layoutpass.LayoutPassKeys
import outcome.Failure
import registry.RequestParams

object InputUtils {

    /**
     * Lays out three children in a ConstraintLayout: the close button pinned to the start, an
     * optional title, and an action row pinned to the end. All three are centred vertically by
     * linking top and bottom to the parent. Each click only calls the matching lambda, and the bar
     * keeps no state of its own.
     */
    @Composable
    fun TopAppBar(
        modifier: Modifier,
        topAppBarData: TopAppBarState,
        onClickClose: () -> Unit,
        onClickSubscribe: () -> Unit,
        onClickUsePptp: () -> Unit
    ) {
        android.support.v4.media.session.a_2.d(true) {
            ConstraintLayout {
                val (buttonClose, text, selectButton) = createRefs()
                IconButton(
                    onClick = { onClickClose() },
                    modifier = Modifier.constrainAs(buttonClose) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                    },
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "close")
                }
                // With a null title no text is placed, and the close button and action row keep
                // their own constraints.
                if (topAppBarData.titleValue != null) {
                    Text(
                        text = topAppBarData.titleValue,
                        modifier = Modifier.constrainAs(text) {
                            // Spanning from the close button to the action row with
                            // fillToConstraints bounds the width, which lets maxLines = 1
                            // ellipsize a long title instead of widening the bar.
                            start.linkTo(buttonClose.end)
                            end.linkTo(selectButton.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )
                }

                Row(
                    modifier = Modifier
                        .constrainAs(selectButton) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // USE_PPTP and UPGRADE both show actionInfo.actionName in a 12 dp rounded
                    // button and differ only in container colour and callback. Any other style
                    // leaves the row empty.
                    when (topAppBarData.buttonStyle) {
                        ButtonStyle.USE_PPTP -> {
                            // use PPTP button
                            Button(
                                onClick = { onClickUsePptp() },
                                modifier = Modifier,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.White,
                                    contentColor = Color.Black
                                ),
                                shape = RoundedCornerShape(12.dp)
                            ) {
                                Text(
                                    text = topAppBarData.actionInfo.actionName,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                        }
                        ButtonStyle.UPGRADE -> {
                            // subscription button
                            Button(
                                onClick = { onClickSubscribe() },
                                modifier = Modifier,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Yellow,
                                    contentColor = Color.Black
                                ),
                                shape = RoundedCornerShape(12.dp)
                            ) {
                                Text(
                                    text = topAppBarData.actionInfo.actionName,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the smallest value among every second element starting at
     * [startIndex], or -1 if there is none.
     */
    fun findMinIndex(edges: FloatArray, startIndex: Int): Int {
        var minEdge = Float.MAX_VALUE
        var minIndex = -1

        // Examines only indices startIndex, startIndex+2 and so on. Example: edges [5, 1, 3, 0]
        // with startIndex 0 compares 5 and 3 and returns 2. The strict < keeps the first of equal
        // minima, NaN never wins, and a start at or past the end returns -1.
        for (i in startIndex until edges.size step 2) {
            if (edges[i] < minEdge) {
                minIndex = i
                minEdge = edges[i]
            }
        }
        return minIndex
    }

    /**
     * All four edges count as inside, so a point lying exactly on the right or bottom edge
     * matches.
     */
    fun containsPoint(touchTargetBounds: Bounds, x: Float, y: Float): Boolean =
        x <= touchTargetBounds.right && touchTargetBounds.left <= x && y <= touchTargetBounds.bottom && touchTargetBounds.top <= y

    /**
     * Registers RequestParams as a component of type 1 whose factory is a RequestFactory over the
     * params built here. createContextComponent differs by declaring a required Context dependency
     * and using a DispatchAdapter factory.
     */
    fun createComponent(req: String, uid: String): Component<RequestParams> {
        val params = RequestParams(req, uid)
        val builder = Component.builder(RequestParams::class.java)
        builder.type = 1
        builder.factory = RequestFactory(params, 1)
        return builder.build()
    }
    fun toFailure(exception: Throwable): Failure = Failure(exception)
    fun createContextComponent(req: String, uid: a_2): Component<RequestParams> {
        val builder = Component.builder(RequestParams::class.java)
        builder.type = 1
        builder.add(AnalyticsHolder.required(Context::class.java))
        builder.factory = DispatchAdapter(16, req, uid)
        return builder.build()
    }
    /**
     * Passes the key code through KeyCodes.toKey; the event's time fields are not read.
     */
    fun keyEventTimestamp(event: KeyEvent): Long = KeyCodes.toKey(event.keyCode)
    // 2 for a key press, 1 for a key release, 0 otherwise
    fun keyEventAction(event: KeyEvent): Int = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
    /**
     * Waits for a layout pass for [layoutNode] if it is attached.
     *
     * @param layoutNode the node to await a layout pass for
     *
     * @see LayoutPassAwaiter.awaitLayoutPass
     */
    suspend fun awaitLayout(layoutNode: LayoutNode, bounds: Bounds) {
        // A detached node returns at once without waiting. Otherwise the state is required first,
        // then the nearest ancestor registered under LayoutPassKeys.AWAITER is used, or else a new
        // DefaultLayoutPassAwaiter for the node. The lambda hands the given bounds to that
        // awaiter.
        if ((layoutNode as Modifier.Node).node.isAttached) {
            val state = LayoutNodeHolder.requireState(layoutNode)
            val awaiter = if (!(layoutNode as Modifier.Node).node.isAttached) {
                null
            } else {
                LayoutNodeHolder.findAncestor(layoutNode, LayoutPassKeys.AWAITER) as LayoutPassAwaiter?
                    ?: DefaultLayoutPassAwaiter(layoutNode)
            }
            awaiter?.awaitLayoutPass(state) { bounds }
        }
    }
    /**
     * Rotates the [array][values] by [offset] elements to the left.
     *
     * Basically moves each object in the array by [offset] positions.
     * When there's no room, it wraps around and places the first element at the end.
     *
     */

    fun rotateArray(offset: Int, values: IntArray) : IntArray {
        // Offsets at or above the size wrap, so 6 on five elements acts as 1. An empty array
        // throws ArithmeticException from % 0, and a negative offset makes arraycopy throw
        // IndexOutOfBoundsException.
        val normalizedOffset = offset % values.size
        val array = IntArray(values.size)
        // Example: offset 2 on [1, 2, 3, 4, 5] copies 3, 4, 5 to positions 0–2, then 1, 2 to
        // positions 3–4, giving [3, 4, 5, 1, 2]. The input array is not changed.
        System.arraycopy(values, normalizedOffset, array, 0, (values.size - normalizedOffset))
        System.arraycopy(
            values,
            0,
            array,
            values.size - normalizedOffset,
            normalizedOffset
        )
        return array
    }

    /**
     * Throw if [value] is [Failure], otherwise, return.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun throwIfFailure(value: Any?) {
        // Because the function is inline, the throw happens in the caller's frame. Any value that
        // is not a Failure, null included, returns normally.
        if (value is Failure) throw value.exception
    }

    const val ZERO = 0

    /**
     * Convert 0..2 values to 1..3 values
     */
    fun mapToValue(value: Int): Int {
        // Scans 1, 2, 3 for the item whose value minus 1 equals value: 0 gives 1 and 2 gives 3.
        // Anything outside 0..2, such as -1 or 7, falls back to 1.
        val arr = intArrayOf(1, 2, 3)

        for (i in arr.indices) {
            val item = arr[i]
            val mappedValue = item - 1

            if(mappedValue == value)
                return item
        }

        return 1
    }

}
