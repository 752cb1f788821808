/*
 * Turns dotted version strings into three integers and compares two versions component by
 * component.
 */
package com.valnotix.livedewarp.activity

object AgreementUtils {
    @JvmStatic
    fun parseVersion(version: String): IntArray {
        // Splits on a literal dot: "2.5" gives [2, 5, 0], four or more parts give [0, 0, 0], and
        // an empty or non-numeric part makes toInt throw NumberFormatException.
        val strList = Regex("\\.").split(version)
        val array = strList.toTypedArray()
        return when (array.size) {
            3 -> {
                intArrayOf(
                    array[0].toInt(),
                    array[1].toInt(),
                    array[2].toInt()
                )
            }
            2 -> {
                intArrayOf(
                    array[0].toInt(),
                    array[1].toInt(),
                    0
                )
            }
            1 -> {
                intArrayOf(
                    array[0].toInt(),
                    0,
                    0
                )
            }
            else -> {
                intArrayOf(0, 0, 0)
            }
        }
    }

    // first: the first or second number went up, second: the third number went up
    @JvmStatic
    fun compareVersions(oldVersion: String, newVersion: String): Pair<Boolean, Boolean> {
        val a = parseVersion(oldVersion)
        val b = parseVersion(newVersion)
        // Each count is checked on its own, not in order: "1.2.3" to "1.3.0" gives (true, false).
        val major = (a[0] < b[0]) || (a[1] < b[1])
        val minor = a[2] < b[2]
        return Pair(major, minor)
    }
}
