package naming

import java.util.Locale

/** Enum constants as analytics values ("LIBRARY" -> "library"). */
object EnumNames {
    @JvmStatic
    fun nameOf(value: Enum<*>): String = value.name.lowercase(Locale.US)
}
