package app.types

import Bg.L_2
import Bg.V_2
import Bg.b0_2
import Cg.b_2

class TypeApproximatorState(val context: b_2, val typeInfo: V_2) : Bg.c_2() {
    // Substitutes the type invariantly and returns the result as a simple type.
    override fun D(state: L_2, type: Eg.d_2): Eg.e_2 {
        val simpleType = context.K(type)
        val typeProjection = typeInfo.g(simpleType, b0_2.INVARIANT)
        // The !! throws NullPointerException if S returns null for this projection.
        return context.S(typeProjection)!!
    }
}
