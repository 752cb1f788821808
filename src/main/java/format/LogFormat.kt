package format

/** Analytics values of options: "on" / "off". */
object LogFormat {
    @JvmStatic
    fun toLogValue(value: Boolean?): String = if (value == true) "on" else "off"
}
