/*
 * Tests a destination and returns true only when its b.a value is not yet a key in the navigator's
 * backStackMap.
 */
package app.navigation

import c3.v_2

class DestinationFilter(
    val navigator: DocumentInfo,
    val mode: Int,
) : (v_2) -> Boolean {
        override fun invoke(destination: v_2): Boolean {
            return when (mode) {
                0 -> !navigator.backStackMap.containsKey(destination.b.a)
                else -> !navigator.backStackMap.containsKey(destination.b.a)
            }
        }
    }
