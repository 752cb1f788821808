package app.ui.compose

/**
 * Passes anchor.d, self.d and bias to T1.g_2.f, then applies T1.g_2.c.
 */
class ConstrainBiasBlock(
    val anchor: T1.h_2,
    val bias: Float
) : (T1.g_2) -> Unit {

    override fun invoke(constrainScope: T1.g_2) {
        val edge = anchor.d
        val self = constrainScope.c
        T1.g_2.f(constrainScope, edge, self.d, 0.0f, 0.0f, bias, 60)
        T1.g_2.c(constrainScope, self)
    }
}
