// util.toAnalyticsString: the analytics value of a flag ("true" / "false").
package util

fun Boolean.toAnalyticsString(): String = toString()
