/*
 * Fixed timer durations from 1.5 to 20 seconds, each giving a seconds label, a float value and
 * whether it is whole; SEVEN is the default.
 */
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class CustomTimerTime {
    /**
     * Constants are declared in ascending duration, so ordinal order matches value order.
     */
    ONE_POINT_FIVE, TWO, TWO_POINT_FIVE, THREE, FOUR, FIVE, SIX, SEVEN, TEN, FIFTEEN, TWENTY;

    override fun toString(): String {
        return when (this) {
            ONE_POINT_FIVE -> "1.5s"
            TWO -> "2s"
            TWO_POINT_FIVE -> "2.5s"
            THREE -> "3s"
            FOUR -> "4s"
            FIVE -> "5s"
            SIX -> "6s"
            SEVEN -> "7s"
            TEN -> "10s"
            FIFTEEN -> "15s"
            TWENTY -> "20s"
        }
    }

    /**
     * Only the two half-second entries fail, e.g. TWO_POINT_FIVE gives false while its label is
     * 2.5s.
     */
    fun isInteger(): Boolean {
        return this != ONE_POINT_FIVE && this != TWO_POINT_FIVE
    }

    fun toFloatValue(): Float {
        return when (this) {
            ONE_POINT_FIVE -> 1.5F
            TWO -> 2F
            TWO_POINT_FIVE -> 2.5F
            THREE -> 3F
            FOUR -> 4F
            FIVE -> 5F
            SIX -> 6F
            SEVEN -> 7F
            TEN -> 10F
            FIFTEEN -> 15F
            TWENTY -> 20F
        }
    }

    companion object {
        @JvmField
        val DEFAULT = SEVEN
    }
}
