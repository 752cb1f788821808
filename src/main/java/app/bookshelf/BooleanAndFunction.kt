/*
 * Function object giving the logical AND of two flags.
 */
package app.bookshelf

object BooleanAndFunction : Function2<Boolean, Boolean, Boolean> {
    override fun invoke(c1: Boolean, c2: Boolean): Boolean {
        return c1 and c2
    }
}
