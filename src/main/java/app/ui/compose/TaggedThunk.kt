package app.ui.compose

import Ff.A0_2
import Ff.s0_2
import androidx.recyclerview.widget.Y_2
import app.disconnect.DisconnectArgs
import app.main.MainState
import app.navigation.NavigationHelper
import java.io.ByteArrayInputStream
import java.lang.reflect.Type

/**
 * A Function0 whose behaviour is picked by tag. first, second and third are cast in each branch.
 * Tags above 3 reach the else branch.
 */
class TaggedThunk(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val tag: Int
) : Function0<Any?> {

    /**
     * This constructor takes third first and always builds tag 2.
     */
    constructor(third: Of.h_2, first: Ag.p_2, second: Lf.P) : this(first, second, third, 2)

    override fun invoke(): Any? {
        return when (tag) {
            0 -> {
                val context = first as MainState
                val event = second as T1.p_2
                val disconnect = third as DisconnectHandler
                NavigationHelper.execute("disconnect", DisconnectArgs(context, event, disconnect))
                Unit
            }

            1 -> {
                val type = first as Bg.x_2
                val source = second as Ff.x_2
                val container = third as Ff.B_2
                val supertype = type.r0().h()
                // Supertypes that are not classes, or that have no mapped superclass, throw s0_2
                // instead of returning null.
                if (supertype !is Lf.e_2)
                    throw s0_2("Supertype not a class: $supertype")

                val superClass = A0_2.k(supertype)
                    ?: throw s0_2("Unsupported superclass of $source: $supertype")

                val klass = container.b
                val genericSuperclass: Type
                // A direct superclass match uses genericSuperclass. Otherwise the index in
                // interfaces (negative when absent) selects from genericInterfaces, which Java
                // reflection lists in the same order.
                if (klass.superclass == superClass) {
                    genericSuperclass = klass.genericSuperclass!!
                } else {
                    val interfaces = klass.interfaces
                    val index = jf.k.R(interfaces, superClass)
                    if (index < 0)
                        throw s0_2("No superclass of $source in Java reflection for $supertype")
                    genericSuperclass = klass.genericInterfaces[index]!!
                }
                genericSuperclass
            }

            2 -> Of.g_2(third as Of.h_2, first as Ag.p_2, second as Lf.P)

            3 -> {
                (first as Y_2<Any?, *>).submitList(second as List<Any?>?, r1.s_2(third as mf.k<Unit>, 2))
                Unit
            }

            else -> {
                val parser = first as lg.v_2
                val input = second as ByteArrayInputStream
                val registry = ((third as zg.n_2).b.a as xg.i_2).p
                (parser as lg.c_2).b(input, registry)
            }
        }
    }
}
