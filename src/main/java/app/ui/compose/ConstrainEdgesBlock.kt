package app.ui.compose

/**
 * tag selects a fixed constraint set. The else branch covers every tag above 4.
 */
class ConstrainEdgesBlock(
    val anchor: T1.h_2,
    val tag: Int
) : (T1.g_2) -> Unit {

    override fun invoke(constrainScope: T1.g_2) {
        when (tag) {
            0 -> {
                val target = anchor

                // Tag 0 uses bias 0.5 for the first pair, then 0.3 for the e references.
                T1.g_2.f(constrainScope, target.b, target.d, 0.0f, 0.0f, 0.5f, 60)

                val targetRef = target.e
                val selfRef = constrainScope.c.e
                val zero = 0f
                constrainScope.d(targetRef, selfRef, zero, zero, zero, zero, 0.3f)
            }

            1 -> {
                val edge = anchor.d
                val self = constrainScope.c

                // Tag 1 matches ConstrainBiasBlock with a fixed bias of 0.67.
                T1.g_2.f(constrainScope, edge, self.d, 0.0f, 0.0f, 0.67f, 60)
                T1.g_2.c(constrainScope, self)
            }

            2 -> {
                val self = constrainScope.c
                T1.g_2.c(constrainScope, self)
                // Unlike the other calls, this one passes 24f in the fifth position and 116 as the
                // last argument.
                T1.g_2.f(constrainScope, self.b, anchor.b, 0.0f, 24f, 0.0f, 116)
                constrainScope.h(H2.a_2(T1.v_2.b, 1))
            }

            3 -> {
                T1.g_2.c(constrainScope, anchor)
                app.util4.A_2.f(constrainScope.f, constrainScope.c.d, 0.0f, 6)
                constrainScope.h(H2.a_2(T1.v_2(1, 1), 1))
                constrainScope.g(H2.a_2(T1.v_2.b, 1))
            }

            4 -> {
                val top = constrainScope.e
                val self = constrainScope.c
                dk.y_2.g(top, self.c, 0.0f, 6)
                dk.y_2.g(constrainScope.g, self.e, 0.0f, 6)
                // Tag 4 and the else branch share the first two links. Only this call differs:
                // anchor.b at 0.6 here, and anchor.d to self.d at 0.4 there.
                T1.g_2.f(constrainScope, self.b, anchor.b, 0.0f, 0.0f, 0.6f, 60)
            }

            else -> {
                val top = constrainScope.e
                val self = constrainScope.c
                dk.y_2.g(top, self.c, 0.0f, 6)
                dk.y_2.g(constrainScope.g, self.e, 0.0f, 6)
                T1.g_2.f(
                    constrainScope,
                    anchor.d,
                    self.d,
                    0.0f,
                    0.0f,
                    0.4f,
                    60
                )
            }
        }
    }
}
