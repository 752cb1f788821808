/*
 * Serves two roles picked by the constructor. Kind 0 applies a transform gesture to a
 * ProgressIndicatorState, and kind 1 builds a composable modifier that attaches a remembered draw
 * callback. The two constructors differ only in parameter order and target type, so the argument
 * order at a call site decides the kind.
 */
package app.fling

import E0.p_2
import androidx.compose.ui.Modifier
import X0.b_2
import w0.J_2
import w0.K_2
import w0.h_2

public class FlingModifierLambda : (Any?, Any?, Any?) -> Any? {

    public val kind: Int
    public val enabled: Boolean
    public val target: Any

    public constructor(enabled: Boolean, state: ProgressIndicatorState) {
        kind = 0
        this.enabled = enabled
        target = state
    }

    public constructor(target: () -> Unit, enabled: Boolean) {
        kind = 1
        this.enabled = enabled
        this.target = target
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val scale = (first as Number).toFloat()
                val velocity = (second as b_2).a
                val state = target as ProgressIndicatorState
                // When enabled is false the gesture is ignored, yet Unit is still returned.
                // Otherwise the scale is multiplied, so a factor of 1.5 on scale 2 gives 3.
                if (enabled) {
                    state.setScale(state.scale() * scale)
                    state.setOffset(b_2.h(state.offset(), velocity))
                }
                return Unit
            }
            else -> {
                val modifier = first as Modifier
                val composer = second as p_2
                composer.W(-196777734)
                val localValue = (composer.j(K_2.a) as J_2).a
                val onEvent = target as () -> Unit
                // The draw callback is remembered and only rebuilt when one of its inputs changes.
                val changed = composer.e(localValue) or composer.f(onEvent) or composer.g(enabled)
                var drawFn = composer.K()
                // The callback is also rebuilt when K returns Composer.Empty.
                if (changed || drawFn === androidx.compose.runtime.Composer.Empty) {
                    drawFn = h_2(localValue, onEvent, enabled)
                    composer.h0(drawFn)
                }
                // The remembered callback is attached to the incoming modifier through the draw
                // API, and that new modifier is returned.
                val result = androidx.compose.ui.draw.a_2.b(modifier, drawFn as (Any?) -> Unit)
                composer.p(false)
                return result
            }
        }
    }
}
