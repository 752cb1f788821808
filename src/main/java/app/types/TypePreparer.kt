/*
 * Prepares a type marker by simplifying a simple type, or both bounds of a flexible type, through
 * simplifyFlexible. It then combines the result with a second type taken from the original. That
 * second type goes back through prepareType via a PreparerReference with caseId 0. A simple type
 * is left as the same instance when no rule applies, and simplifyFlexible reuses a cached
 * constructor value across calls.
 */
package app.types

import Bg.B_2
import Bg.a0_2
import Bg.b0_2
import Bg.p_2
import Bg.w_2
import Bg.x_2
import Cg.i_2
import Cg.j_2
import Cg.k
import app.util4.T_2

object TypePreparer {
    @JvmStatic
    fun simplifyFlexible(simpleType: B_2): B_2 {
        val tc = simpleType.r0()
        if (tc is og.c_2) {
            val projection = tc.a
            // The lower type is only kept when the projection's variance is IN_VARIANCE. Otherwise
            // it is null.
            val lowerType = projection.takeIf { it.a() == b0_2.IN_VARIANCE }?.b()?.u0()
            // The supertypes of the captured type are computed once and cached on the constructor
            if (tc.b == null) {
                val unflexSupers = tc.i().map { it.u0() }
                tc.b = k(projection, j_2(0, unflexSupers), null, 8)
            }
            return i_2(
                Eg.b_2.FOR_SUBTYPING,
                tc.b!!,
                lowerType,
                simpleType.q0(),
                simpleType.s0(),
                32
            )
        }
        // This rule applies only when s0() is true on the type.
        if (tc is w_2 && simpleType.s0()) {
            val ints = tc.b
            var changed = false
            val newints = ints.map {
                changed = true
                T_2.n(it)
            }
            var newConstructor: w_2? = null
            if (changed) {
                val lowerType = tc.a?.let { T_2.n(it) }
                newints.isEmpty()
                // The LinkedHashSet removes duplicate mapped entries but keeps their first-seen
                // order.
                val set = LinkedHashSet(newints)
                set.hashCode()
                newConstructor = w_2(set)
                newConstructor.a = lowerType
            }
            return (newConstructor ?: tc).b()
        }
        return simpleType
    }

    fun prepareType(type: Eg.d_2): a0_2 {
        // Anything other than x_2 fails here with IllegalArgumentException.
        require(type is x_2)
        val origin = type.u0()
        val sub = when (origin) {
            is B_2 -> simplifyFlexible(origin)

            is p_2 -> {
                val upperType = origin.c
                val lowerType = origin.b
                val lowe = simplifyFlexible(lowerType)
                val uppe = simplifyFlexible(upperType)
                // The identity check returns the original flexible type when neither bound
                // changed, avoiding a new object.
                if (lowe === lowerType && uppe === upperType) origin else Bg.c_2.f(lowe, uppe)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // caseId 0 makes the reference call prepareType on this object.
        val super2 = PreparerReference(
            1,
            this,
            TypePreparer::class.java,
            "prepareType",
            "prepareType(Lorg/jetbrains/kotlin/types/model/KotlinTypeMarker;)Lorg/jetbrains/kotlin/types/UnwrappedType;",
            0,
            0
        )
        val super3 = Bg.c_2.g(origin)
        // When Bg.c_2.g gives nothing, null is passed as the second argument.
        return Bg.c_2.G(sub, if (super3 != null) super2.invoke(super3) as x_2 else null)
    }
}
