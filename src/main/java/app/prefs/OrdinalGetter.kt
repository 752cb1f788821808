/*
 * Shares one function mapping any enum constant to its ordinal.
 */
package app.prefs

object OrdinalGetter {
    val ORDINAL: (Enum<*>) -> Int = Enum<*>::ordinal
}
