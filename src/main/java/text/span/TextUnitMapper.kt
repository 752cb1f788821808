/*
 * Maps false to Y0.t(Y0.t.g); any other value must be an Int.
 */
package text.span

object TextUnitMapper : (Any?) -> Any? {

    override fun invoke(value: Any?): Any {
        if (value == false) {
            return Y0.t(Y0.t.g)
        }

        return Y0.t(Y0.p_2.c(value as Int))
    }
}
