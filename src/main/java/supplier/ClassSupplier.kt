// Room type converter for the page state enums: the subclass names the enum class, the mode picks
// the stored form (0: the constant's ordinal in an INTEGER column, 1: its name in a TEXT column).
package supplier

abstract class ClassSupplier(val mode: Int) {

    /** The enum class this converter stands for. */
    abstract fun getStateClass(): Class<*>

    /** Enum constant to column value: an Int (mode 0) or a String (mode 1). */
    fun convert(value: Any?): Any? {
        val constant = value as Enum<*>
        return if (mode == 0) constant.ordinal else constant.name
    }

    /**
     * Column value to enum constant, or null when the value names no constant (the generated
     * readers then fail with "Expected NON-NULL").
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> q(value: Any?): T? {
        val constants = getStateClass().enumConstants ?: return null
        val match = constants.firstOrNull { constant ->
            val e = constant as Enum<*>
            if (mode == 0) (value as? Number)?.toInt() == e.ordinal else value == e.name
        }
        return match as T?
    }

    // The generated readers and writers call the two conversions under several names.

    /** Same as [q]. */
    fun <T> fromDbValue(value: Any?): T = q<T>(value) ?: throw IllegalStateException("No ${getStateClass().simpleName} for $value")

    /** Same as [q], untyped (callers cast the result). */
    fun fromValue(value: Any?): Any? = q<Any>(value)

    /** Same as [q] for a TEXT column, untyped (callers cast the result). */
    fun fromText(value: String?): Any? = q<Any>(value)

    /** Same as [convert], typed by the caller (Int for INTEGER columns, String for TEXT). */
    @Suppress("UNCHECKED_CAST")
    fun <T> toDbValue(value: Any?): T = convert(value) as T

    /** Same as [convert], typed by the caller. */
    @Suppress("UNCHECKED_CAST")
    fun <T> toStoredValue(value: Any?): T = convert(value) as T

    /** Same as [convert]. */
    fun mapEnumToValue(value: Any?): Any? = convert(value)

    /** Same as [convert]. */
    fun getEnumValue(value: Any?): Any? = convert(value)
}
