/*
 * Routes a three-argument call to the receiver held by the base class, picking a path by mode. In
 * mode 0 it casts the first two arguments to an Exception and an Int, passes them to the receiver
 * as a two-argument function and returns Unit. In any other mode it uses the receiver as a View
 * and returns r1.D_2.a.a applied to that view and a value built from the view's density and font
 * scale and the other two arguments.
 */
package app.premium3

import android.view.View
import kotlin.coroutines.Continuation

class FunctionReferenceAdapter(
    arity: Int,
    flags: Int,
    owner: Class<*>?,
    receiver: Any?,
    name: String,
    signature: String
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature),
    Function3<Any?, Any?, Any?, Any?> {

    val mode: Int = 0

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val exception = p1 as Exception
                // Any Number is accepted and truncated, so a Double 3.7 arrives as 3.
                val value = (p2 as Number).toInt()
                // The cast only checks the type: the continuation is never used, but any other
                // non-null type throws ClassCastException.
                p3 as Continuation<*>?
                @Suppress("UNCHECKED_CAST")
                val callback = this.receiver as Function2<Exception, Int, Any?>
                callback.invoke(exception, value)
                return Unit
            }
            else -> {
                // A non-null first argument is rejected before anything else is read.
                if (p1 != null) { throw ClassCastException() }
                val value = (p2 as X0.e_2).a
                val block = p3 as Function1<*, *>
                val receiver: View = this.receiver as r1.u_2
                val resources = receiver.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                val v = N1.d_2(density, fontScale)
                return r1.D_2.a.a(receiver, null, U0.b_2(v, value, block))
            }
        }
    }
}
