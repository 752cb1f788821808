package Df

/** The analytics value of an enum (its lower-case name). */
object AnalyticsNames {
    @JvmStatic
    fun toParamValue(value: Enum<*>): String = value.toString()
}
