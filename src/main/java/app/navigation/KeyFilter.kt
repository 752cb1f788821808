/*
 * Predicate that keeps only keys not contained in the result of settings.b().
 */
package app.navigation

import c3.t

class KeyFilter(
    val settings: t,
    val mode: Int,
) : (String) -> Boolean {
        override fun invoke(key: String): Boolean {
            return when (mode) {
                0 -> !settings.b().contains(key)
                else -> !settings.b().contains(key)
            }
        }
    }
