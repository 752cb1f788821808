/*
 * Decides whether two declarations are equivalent by branching on their runtime types. Pairs of
 * e_2 compare K(). T_2 pairs go through the type-parameter check. b_2 pairs compare names,
 * containers and a two-way m check. F_2 pairs compare the f field of C_2. Any other pair falls
 * back to ==. The two checks recurse into each other through the containers from d_3().
 */
package overriding

import Bg.M_2
import Lf.F_2
import Lf.O_2
import Lf.T_2
import Lf.b_2
import Lf.c_2
import Lf.e_2
import Lf.k
import Lf.x_2
import Of.C_2
import i5.o_2
import app.readonly.m_2
import overriding.d_2
import overriding.j_2

public object OverridingUtil : Cg.c_2 {
    override fun b(
        one: M_2,
        another: M_2,
    ): Boolean = one == another

    /**
     * Follows c_2 values whose c() is 2, stepping to m_2.z0 of their h() collection, and returns
     * getSource() of the first value where the loop stops. It returns null if a step yields null.
     */
    fun findRootSource(descriptor: b_2): O_2? {
        var current = descriptor
        while (current is c_2) {
            if (current.c() != 2) break
            val overridden: Collection<*> = current.h()
            current = m_2.z0(overridden) as c_2? ?: return null
        }
        return current.getSource()
    }

    fun areEquivalent(
        one: k,
        another: k,
        ignoreMethodTypeParameters: Boolean,
    ): Boolean {
        if (one is e_2 && another is e_2) {
            return one.K() == another.K()
        }

        if (one is T_2 && another is T_2) {
            return areTypeParametersEquivalent(
                one,
                another,
                ignoreMethodTypeParameters,
            ) { a, b -> a === b }
        }

        if (one is b_2 && another is b_2) {
            // The same instance matches at once, and different names never match.
            if (one == another) return true

            if (one.getName() != another.getName()) return false

            if (one is x_2 && another is x_2) {
                if (one.g0() != another.g0()) return false
            }

            // A shared container rejects the pair unless ignoreMethodTypeParameters is set and
            // both resolve to the same root source. Only then does the check go on.
            if (one.d_3() == another.d_3()) {
                if (!ignoreMethodTypeParameters) return false
                val oneOriginal = findRootSource(one)
                val anotherOriginal = findRootSource(another)
                if (oneOriginal != anotherOriginal) return false
            }

            if (d_2.o(one) || d_2.o(another)) return false

            val oneContainer = one.d_3()
            val anotherContainer = another.d_3()

            // A c_2 container on either side rejects the pair. Other containers are compared
            // recursively.
            if (oneContainer is c_2 || anotherContainer is c_2) {
                return false
            }

            if (!areEquivalent(oneContainer, anotherContainer, ignoreMethodTypeParameters)) {
                return false
            }
            val objectType =
                j_2(
                    o_2(
                        12, one, another, ignoreMethodTypeParameters,
                    ),
                )

            // The m check must give 1 in both directions, so the result does not depend on
            // argument order.
            return objectType.m(one, another, null, true).b() == 1 &&
                objectType.m(another, one, null, true).b() == 1
        }

        if (one is F_2 && another is F_2) {
            // Both values are cast to C_2, so an F_2 that is not a C_2 throws here.
            return (one as C_2).f == (another as C_2).f
        }

        return one == another
    }

    fun areTypeParametersEquivalent(
        typeParameter1: T_2,
        typeParameter2: T_2,
        ignoreMethodTypeParameters: Boolean,
        equivalentCallables: (k, k) -> Boolean,
    ): Boolean {
        // Identical parameters match. Distinct parameters with the same container never do.
        if (typeParameter1 == typeParameter2) return true
        if (typeParameter1.d_3() == typeParameter2.d_3()) return false

        val container1 = typeParameter1.d_3()
        val container2 = typeParameter2.d_3()

        // A c_2 container is judged by the caller's predicate, which areEquivalent passes as ===.
        // Any other container is judged by areEquivalent.
        if (container1 is c_2 || container2 is c_2) {
            if (!equivalentCallables(container1, container2)) return false
        } else {
            if (!areEquivalent(container1, container2, ignoreMethodTypeParameters)) return false
        }

        // Once the containers match, only the index decides: index 0 against index 0 gives true.
        return typeParameter1.getIndex() == typeParameter2.getIndex()
    }
}
